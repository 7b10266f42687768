// Stand-in server part: builds a reply of the app's XML-over-HTTP protocol.
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A reply {@code <MEBS_MOBILE><REP name="…"><RESULT>…</RESULT><XLIST><REC>…</REC></XLIST></REP></MEBS_MOBILE>}.
 */
public class Rep {
    private final String name;
    private final Map<String, Object> result = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();

    public Rep(String name) {
        this.name = name;
    }

    /** A reply with RETCODE and MESSAGE set. */
    public static Rep of(Req req, long retCode, String message) {
        return new Rep(req.name).put("RETCODE", retCode).put("MESSAGE", message);
    }

    public static Rep ok(Req req) {
        return of(req, 0, "");
    }

    /** Sets a field of RESULT. */
    public Rep put(String field, Object value) {
        result.put(field, value);
        return this;
    }

    /** Adds a REC to the list {@code listName} (made on first use) and returns it to be filled. */
    public Map<String, Object> rec(String listName) {
        Map<String, Object> rec = new LinkedHashMap<>();
        list(listName).add(rec);
        return rec;
    }

    /** The list {@code listName}, made empty on first use (an empty list is still sent). */
    public List<Map<String, Object>> list(String listName) {
        return lists.computeIfAbsent(listName, k -> new ArrayList<>());
    }

    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\"?><MEBS_MOBILE><REP name=\"")
                .append(name).append("\"><RESULT>");
        fields(sb, result);
        sb.append("</RESULT>");
        for (Map.Entry<String, List<Map<String, Object>>> l : lists.entrySet()) {
            sb.append('<').append(l.getKey()).append('>');
            for (Map<String, Object> rec : l.getValue()) {
                sb.append("<REC>");
                fields(sb, rec);
                sb.append("</REC>");
            }
            sb.append("</").append(l.getKey()).append('>');
        }
        return sb.append("</REP></MEBS_MOBILE>").toString();
    }

    private static void fields(StringBuilder sb, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String v = e.getValue() == null ? "" : String.valueOf(e.getValue());
            sb.append('<').append(e.getKey()).append('>')
                    .append(v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("</").append(e.getKey()).append('>');
        }
    }
}
