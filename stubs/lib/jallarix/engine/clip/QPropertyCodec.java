/*
 * Turns a map of integer-keyed properties into a JSON object keyed by each id as text, wrapping
 * each value in an object whose tag ("b", "i", "l", "f", "s", "r", "p" or "src") names its kind.
 * Values of other kinds are skipped, doubles are stored as floats, and a media source comes back
 * with isTemp false. read puts the decoded entries into the map it is given. writeEffect and
 * readEffect recurse through an effect's children, and writeClip and readClip wrap a clip's
 * properties and effects.
 */
package jallarix.engine.clip;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import jallarix.engine.base.QRange;

/**
 * Part of the native engine stand-in (not the real SDK): writes the simple-valued properties of a
 * storyboard, clip or effect (booleans, numbers, strings, ranges, points, file sources) as JSON and reads them back, for
 * the stand-in's project files and effect XML files.
 */
public final class QPropertyCodec {
    private QPropertyCodec() {
    }

    public static JsonObject write(Map<Integer, Object> properties) {
        JsonObject out = new JsonObject();
        for (Map.Entry<Integer, Object> e : properties.entrySet()) {
            Object v = e.getValue();
            JsonObject o = new JsonObject();
            if (v instanceof Boolean) {
                o.addProperty("b", (Boolean) v);
            } else if (v instanceof Integer) {
                o.addProperty("i", (Integer) v);
            } else if (v instanceof Long) {
                o.addProperty("l", (Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                o.addProperty("f", ((Number) v).floatValue());
            } else if (v instanceof String) {
                o.addProperty("s", (String) v);
            } else if (v instanceof QRange) {
                JsonArray a = new JsonArray();
                a.add(((QRange) v).get(0));
                a.add(((QRange) v).get(1));
                o.add("r", a);
            } else if (v instanceof jallarix.utils.QPoint) {
                JsonArray a = new JsonArray();
                a.add(((jallarix.utils.QPoint) v).x);
                a.add(((jallarix.utils.QPoint) v).y);
                o.add("p", a);
            } else if (v instanceof QMediaSource && ((QMediaSource) v).getSource() instanceof String) {
                QMediaSource m = (QMediaSource) v;
                o.addProperty("src", (String) m.getSource());
                o.addProperty("srcType", m.getSourceType());
            } else {
                continue;
            }
            out.add(String.valueOf(e.getKey()), o);
        }
        return out;
    }

    public static void read(JsonObject in, Map<Integer, Object> properties) {
        if (in == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            Object v;
            if (o.has("b")) {
                v = o.get("b").getAsBoolean();
            } else if (o.has("i")) {
                v = o.get("i").getAsInt();
            } else if (o.has("l")) {
                v = o.get("l").getAsLong();
            } else if (o.has("f")) {
                v = o.get("f").getAsFloat();
            } else if (o.has("s")) {
                v = o.get("s").getAsString();
            } else if (o.has("r")) {
                JsonArray a = o.getAsJsonArray("r");
                v = new QRange(a.get(0).getAsInt(), a.get(1).getAsInt());
            } else if (o.has("p")) {
                JsonArray a = o.getAsJsonArray("p");
                v = new jallarix.utils.QPoint(a.get(0).getAsInt(), a.get(1).getAsInt());
            } else if (o.has("src")) {
                v = new QMediaSource(o.get("srcType").getAsInt(), false, o.get("src").getAsString());
            } else {
                continue;
            }
            properties.put(Integer.parseInt(e.getKey()), v);
        }
    }

    public static JsonObject writeEffect(QEffect effect) {
        JsonObject o = new JsonObject();
        o.addProperty("type", effect.type);
        o.addProperty("track", effect.trackType);
        o.addProperty("group", effect.groupId);
        o.addProperty("layer", effect.layerId);
        o.addProperty("box", effect instanceof QBoxEffect);
        o.add("properties", write(effect.properties));
        JsonObject data = new JsonObject();
        for (Map.Entry<Integer, Integer> e : effect.templateData().entrySet()) {
            data.addProperty(String.valueOf(e.getKey()), e.getValue());
        }
        o.add("templateData", data);
        JsonArray children = new JsonArray();
        for (QEffect c : effect.children) {
            children.add(writeEffect(c));
        }
        o.add("children", children);
        return o;
    }

    public static QEffect readEffect(JsonObject o) {
        QEffect e = o.has("box") && o.get("box").getAsBoolean() ? new QBoxEffect() : new QEffect();
        e.type = o.get("type").getAsInt();
        e.trackType = o.get("track").getAsInt();
        e.groupId = o.get("group").getAsInt();
        e.layerId = o.get("layer").getAsFloat();
        read(o.getAsJsonObject("properties"), e.properties);
        if (o.has("templateData")) {
            for (Map.Entry<String, JsonElement> d : o.getAsJsonObject("templateData").entrySet()) {
                e.templateData().put(Integer.parseInt(d.getKey()), d.getValue().getAsInt());
            }
        }
        if (o.has("children")) {
            for (JsonElement c : o.getAsJsonArray("children")) {
                e.children.add(readEffect(c.getAsJsonObject()));
            }
        }
        return e;
    }

    public static JsonObject writeClip(QClip clip) {
        JsonObject o = new JsonObject();
        o.add("properties", write(clip.properties));
        JsonArray effects = new JsonArray();
        for (QEffect e : clip.effects) {
            effects.add(writeEffect(e));
        }
        o.add("effects", effects);
        return o;
    }

    public static void readClip(JsonObject o, QClip clip) {
        read(o.getAsJsonObject("properties"), clip.properties);
        if (o.has("effects")) {
            for (JsonElement e : o.getAsJsonArray("effects")) {
                clip.effects.add(readEffect(e.getAsJsonObject()));
            }
        }
    }
}
