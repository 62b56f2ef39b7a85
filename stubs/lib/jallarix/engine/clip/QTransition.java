package jallarix.engine.clip;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QTransition: not the real SDK. A transition between clips: its template, duration and configuration.
 */
public class QTransition {
    private String template;
    private int duration;
    private int cfgIndex;
    private int animatedCfg;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCfgIndex() {
        return cfgIndex;
    }

    public void setCfgIndex(int cfgIndex) {
        this.cfgIndex = cfgIndex;
    }

    public void setAnimatedCfg(int animatedCfg) {
        this.animatedCfg = animatedCfg;
    }

    /** An animated configuration makes the transition run by itself. */
    public boolean isAutomatizm() {
        return animatedCfg != 0;
    }
}
