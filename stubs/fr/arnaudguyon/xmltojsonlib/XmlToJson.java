// Stand-in for fr.arnaudguyon.xmltojsonlib.XmlToJson (xmltojsonlib is not served). Only the
// members the project calls. Converts XML to JSON as that library does: each element becomes a
// key holding an object of its attributes and children (repeated children become an array), an
// element with only text becomes its text, and text beside attributes or children goes under
// "content".
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json != null ? json.toString() : null;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                int event = parser.getEventType();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                    event = parser.next();
                }
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    put(root, name, readElement(parser));
                }
                return new XmlToJson(root);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        private static Object readElement(XmlPullParser parser) throws Exception {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event = parser.next();
            while (event != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    put(object, name, readElement(parser));
                } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                    text.append(parser.getText());
                }
                event = parser.next();
            }
            String content = text.toString().trim();
            if (object.length() == 0) {
                return content;
            }
            if (!content.isEmpty()) {
                object.put("content", content);
            }
            return object;
        }

        private static void put(JSONObject object, String name, Object value) throws JSONException {
            if (!object.has(name)) {
                object.put(name, value);
                return;
            }
            Object existing = object.get(name);
            JSONArray array;
            if (existing instanceof JSONArray) {
                array = (JSONArray) existing;
            } else {
                array = new JSONArray();
                array.put(existing);
                object.put(name, array);
            }
            array.put(value);
        }
    }
}
