// Stand-in server part: a request of the app's XML-over-HTTP protocol, as the stand-in server reads it.
package stub;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A request {@code <MEBS_MOBILE><REQ name="…"><FIELD>value</FIELD>…</REQ></MEBS_MOBILE>}. */
public class Req {
    private static final Pattern NAME = Pattern.compile("<REQ\\s+name\\s*=\\s*[\"']([^\"']*)[\"']");
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>|<(\\w+)\\s*/>");

    public final String path;
    public final String name;
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** The JSESSIONID the client sent, or null. */
    public final String session;

    Req(String path, String body, String session) {
        this.path = path;
        this.session = session;
        Matcher m = NAME.matcher(body);
        this.name = m.find() ? m.group(1) : "";
        int start = body.indexOf('>', m.find(0) ? m.end() : 0);
        Matcher f = FIELD.matcher(body.substring(Math.max(start, 0)));
        while (f.find()) {
            if (f.group(1) != null) {
                fields.put(f.group(1), unescape(f.group(2)));
            } else {
                fields.put(f.group(3), "");
            }
        }
    }

    /** The field's value, "" when absent. */
    public String get(String field) {
        String v = fields.get(field);
        return v == null ? "" : v.trim();
    }

    public int getInt(String field, int otherwise) {
        try {
            return Integer.parseInt(get(field));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }
}
