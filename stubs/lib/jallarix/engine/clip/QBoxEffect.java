package jallarix.engine.clip;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QBoxEffect: not the real SDK. A
 * group ("box") effect: an ordered list of child effects, an extern source and an on/off status.
 */
public class QBoxEffect extends QEffect {
    private Object externSource;
    private boolean effectStatus = true;

    @Override
    protected QEffect newSameKind() {
        return new QBoxEffect();
    }

    @Override
    public QEffect duplicate() {
        QBoxEffect copy = (QBoxEffect) super.duplicate();
        copy.externSource = externSource;
        copy.effectStatus = effectStatus;
        return copy;
    }

    public QEffect getEffectByUuid(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (QEffect e : children) {
            if (uuid.equals(e.getProperty(PROP_UNIQUE_ID))) {
                return e;
            }
        }
        return null;
    }

    public int insertEffect(QEffect effect, int index) {
        if (effect == null) {
            return ERR_NOT_FOUND;
        }
        children.add(Math.max(0, Math.min(index, children.size())), effect);
        return 0;
    }

    public int moveEffect(QEffect effect, int index) {
        if (!children.remove(effect)) {
            return ERR_NOT_FOUND;
        }
        return insertEffect(effect, index);
    }

    public boolean getEffectStatus() {
        return effectStatus;
    }

    public int switchEffectStatus(boolean on) {
        effectStatus = on;
        return 0;
    }

    public Object getExternSource() {
        return externSource;
    }

    public int setExternSource(String path) {
        externSource = path;
        return 0;
    }
}
