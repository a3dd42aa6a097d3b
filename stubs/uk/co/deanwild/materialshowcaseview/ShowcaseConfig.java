// Stand-in for MaterialShowcaseView's ShowcaseConfig, written for this app. It provides only
// the call the app makes: the delay before each item of a sequence is shown.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    long delay;

    public ShowcaseConfig() {
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
