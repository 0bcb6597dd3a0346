/*
 * Keeps each table's rows in memory, ordered by numeric key, and serves reads and writes over
 * them. It also tracks the highest key given out per table, so a record inserted without a key
 * gets the next one. Reads go through select, which copies each row and adds its counted columns.
 * The result then drops posts or comments the viewer has hidden, keeps only the listed ids, and is
 * sorted, paged by offset and limit, and projected to the asked fields. Requested relations are
 * then expanded, and nested rows go deeper only through always-fetched relations, to a bounded
 * depth. Writes reuse insert, update and a filtered select, and answer with each touched row's key
 * unless fields are asked for. The reading and writing methods are synchronized on the store and
 * call one another under that same lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stored rows of the backend stand-in and the table service over them
 * (quaretro/_table/{table}): reads with filter, order, limit, offset, fields, related,
 * include_count and count_only; inserts, updates and deletes by key or by filter. Every row
 * carries every column of its table, typed as the schema says.
 */
final class TableStore {

    private final Schema schema;
    private final Map<String, TreeMap<Long, JsonObject>> rows = new LinkedHashMap<>();
    private final Map<String, Long> lastKey = new LinkedHashMap<>();

    TableStore(Schema schema) {
        this.schema = schema;
        for (String name : schema.tableNames()) {
            rows.put(name, new TreeMap<>());
            lastKey.put(name, 0L);
        }
    }

    Schema schema() {
        return schema;
    }

    /** The table served by the table service under this name. */
    Schema.Table served(String name) {
        Schema.Table table = schema.table(name);
        if (table == null || table.internal) {
            throw new ApiException(404, "Table '" + name + "' does not exist in the database.");
        }
        return table;
    }

    private Schema.Table table(String name) {
        Schema.Table table = schema.table(name);
        if (table == null) {
            throw new IllegalArgumentException("no table " + name);
        }
        return table;
    }

    // ---- plain access, for the seed and the scripted endpoints ----

    /** Adds a record (missing columns get their defaults; a missing key the next free one) and returns the stored row. */
    synchronized JsonObject insert(String tableName, JsonObject fields) {
        Schema.Table t = table(tableName);
        JsonObject row = t.complete(fields);
        long key = row.get(t.key).getAsLong();
        if (key <= 0) {
            key = lastKey.get(tableName) + 1;
            row.addProperty(t.key, key);
        }
        if (rows.get(tableName).containsKey(key)) {
            throw new ApiException(400, "Duplicate entry '" + key + "' for key '" + t.key + "' of " + tableName + ".");
        }
        lastKey.put(tableName, Math.max(lastKey.get(tableName), key));
        rows.get(tableName).put(key, row);
        return row;
    }

    /** Copies of the rows matching the filter text (null: all), with counted columns. */
    synchronized List<JsonObject> select(String tableName, String filter) {
        Schema.Table t = table(tableName);
        Filter f = Filter.parse(t, filter);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows.get(tableName).values()) {
            JsonObject view = view(t, row);
            if (f == null || f.matches(view)) {
                result.add(view);
            }
        }
        return result;
    }

    /** A copy of the first row whose column equals the value (text compared in any case), or null. */
    synchronized JsonObject find(String tableName, String column, Object value) {
        Schema.Table t = table(tableName);
        String wanted = String.valueOf(value);
        for (JsonObject row : rows.get(tableName).values()) {
            if (Filter.compare(t.type(column), row.get(column), wanted) == 0) {
                return view(t, row);
            }
        }
        return null;
    }

    /** Sets fields on the stored row with this key; false when there is none. */
    synchronized boolean update(String tableName, long key, JsonObject fields) {
        JsonObject row = rows.get(tableName).get(key);
        if (row == null) {
            return false;
        }
        table(tableName).update(row, fields);
        return true;
    }

    /** A row with its related rows as the relationship names say (with its always-fetched ones). */
    synchronized JsonObject withRelated(String tableName, JsonObject row, Collection<String> relationNames) {
        Schema.Table t = table(tableName);
        List<Schema.Relation> relations = new ArrayList<>();
        for (String name : relationNames) {
            relations.add(t.relations.get(name));
        }
        return expand(t, row, relations, 0, null);
    }

    private JsonObject view(Schema.Table t, JsonObject row) {
        JsonObject copy = row.deepCopy();
        for (Map.Entry<String, String[]> c : t.counts.entrySet()) {
            String[] target = c.getValue();
            String key = Schema.plain(row.get(t.key));
            int n = 0;
            for (JsonObject other : rows.get(target[0]).values()) {
                if (Schema.plain(other.get(target[1])).equals(key)) {
                    n++;
                }
            }
            copy.addProperty(c.getKey(), n);
        }
        return copy;
    }

    // ---- the table service ----

    /** GET quaretro/_table/{table}, as the attendee with this e-mail (null: anyone) sees it. */
    synchronized JsonElement get(String tableName, Map<String, String> params, String viewer) {
        Schema.Table t = served(tableName);
        List<Schema.Relation> relations = relations(t, params.get("related"));
        List<JsonObject> found = select(tableName, params.get("filter"));
        found.removeIf(row -> hiddenFor(tableName, row, viewer));
        if (params.containsKey("ids")) {
            List<String> ids = new ArrayList<>();
            for (String id : params.get("ids").split(",")) {
                ids.add(id.trim());
            }
            found.removeIf(row -> !ids.contains(Schema.plain(row.get(t.key))));
        }
        if (isTrue(params.get("count_only"))) {
            return new JsonPrimitive(found.size());
        }
        sort(t, found, params.get("order"));
        int total = found.size();
        int offset = Math.min(intParam(params, "offset", 0), total);
        int limit = intParam(params, "limit", 0);
        int end = limit > 0 ? Math.min(total, offset + limit) : total;
        JsonArray resource = new JsonArray();
        for (JsonObject row : found.subList(offset, end)) {
            resource.add(expand(t, project(t, row, params.get("fields")), relations, 0, viewer));
        }
        JsonObject body = new JsonObject();
        body.add("resource", resource);
        if (isTrue(params.get("include_count"))) {
            JsonObject meta = new JsonObject();
            meta.addProperty("count", total);
            body.add("meta", meta);
        }
        return body;
    }

    /** POST quaretro/_table/{table}: creates each record; returns the keys, or the rows with fields. */
    synchronized JsonElement post(String tableName, Map<String, String> params, JsonElement body) {
        Schema.Table t = served(tableName);
        List<JsonObject> created = new ArrayList<>();
        for (JsonObject record : records(body)) {
            JsonObject fields = record.deepCopy();
            fields.remove(t.key);
            created.add(view(t, insert(tableName, fields)));
        }
        return answer(t, created, params);
    }

    /** PATCH quaretro/_table/{table}: with a filter, the first record's fields go to every match; else by key. */
    synchronized JsonElement patch(String tableName, Map<String, String> params, JsonElement body) {
        Schema.Table t = served(tableName);
        List<JsonObject> records = records(body);
        List<JsonObject> changed = new ArrayList<>();
        if (params.get("filter") != null && !params.get("filter").trim().isEmpty()) {
            if (records.isEmpty()) {
                throw new ApiException(400, "No record in the request.");
            }
            for (JsonObject row : select(tableName, params.get("filter"))) {
                long key = row.get(t.key).getAsLong();
                update(tableName, key, records.get(0));
                changed.add(view(t, rows.get(tableName).get(key)));
            }
        } else {
            for (JsonObject record : records) {
                long key = key(t, record);
                if (!update(tableName, key, record)) {
                    throw new ApiException(404, "Record with identifier '" + key + "' not found.");
                }
                changed.add(view(t, rows.get(tableName).get(key)));
            }
        }
        return answer(t, changed, params);
    }

    /** DELETE quaretro/_table/{table}: the rows the filter matches, or the records' keys. */
    synchronized JsonElement delete(String tableName, Map<String, String> params, JsonElement body) {
        Schema.Table t = served(tableName);
        List<JsonObject> removed = new ArrayList<>();
        if (params.get("filter") != null && !params.get("filter").trim().isEmpty()) {
            for (JsonObject row : select(tableName, params.get("filter"))) {
                rows.get(tableName).remove(row.get(t.key).getAsLong());
                removed.add(row);
            }
        } else {
            for (JsonObject record : records(body)) {
                long key = key(t, record);
                JsonObject row = rows.get(tableName).remove(key);
                if (row == null) {
                    throw new ApiException(404, "Record with identifier '" + key + "' not found.");
                }
                removed.add(row);
            }
        }
        return answer(t, removed, params);
    }

    private JsonElement answer(Schema.Table t, List<JsonObject> rows, Map<String, String> params) {
        JsonArray resource = new JsonArray();
        for (JsonObject row : rows) {
            String fields = params.get("fields");
            if (fields == null || fields.trim().isEmpty()) {
                JsonObject keyOnly = new JsonObject();
                keyOnly.add(t.key, row.get(t.key));
                resource.add(keyOnly);
            } else {
                resource.add(project(t, row, fields));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("resource", resource);
        return answer;
    }

    private static long key(Schema.Table t, JsonObject record) {
        JsonElement key = Schema.get(record, t.key);
        BigDecimal n = key == null || key.isJsonNull() ? null : Filter.number(Schema.plain(key));
        if (n == null) {
            throw new ApiException(400, "No record identifier ('" + t.key + "') in the request.");
        }
        return n.longValue();
    }

    /** The records of a request body: {"resource":[...]}, {"resource":{...}}, [...] or one object. */
    static List<JsonObject> records(JsonElement body) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement content = body;
        if (content != null && content.isJsonObject() && content.getAsJsonObject().has("resource")) {
            content = content.getAsJsonObject().get("resource");
        }
        if (content == null || content.isJsonNull()) {
            return list;
        }
        if (content.isJsonArray()) {
            for (JsonElement e : content.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    throw new ApiException(400, "Each record must be a JSON object.");
                }
                list.add(e.getAsJsonObject());
            }
        } else if (content.isJsonObject()) {
            list.add(content.getAsJsonObject());
        } else {
            throw new ApiException(400, "The request holds no records.");
        }
        return list;
    }

    private List<Schema.Relation> relations(Schema.Table t, String related) {
        List<Schema.Relation> list = new ArrayList<>();
        if (related == null || related.trim().isEmpty()) {
            return list;
        }
        if (related.trim().equals("*")) {
            list.addAll(t.relations.values());
            return list;
        }
        for (String name : related.split(",")) {
            Schema.Relation r = t.relations.get(name.trim());
            if (r == null) {
                throw new ApiException(400, "Requested relationship '" + name.trim() + "' was not found on table " + t.name + ".");
            }
            list.add(r);
        }
        return list;
    }

    private static JsonObject project(Schema.Table t, JsonObject row, String fields) {
        JsonObject projected = new JsonObject();
        if (fields == null || fields.trim().isEmpty() || fields.trim().equals("*")) {
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                if (!t.hidden.contains(e.getKey())) {
                    projected.add(e.getKey(), e.getValue());
                }
            }
            return projected;
        }
        for (String name : fields.split(",")) {
            String c = t.column(name.trim());
            if (c != null && !t.hidden.contains(c)) {
                projected.add(c, row.get(c));
            }
        }
        return projected;
    }

    /** Whether a socialfeedhide or socialfeedcommenthide row hides this post or comment from the attendee with this e-mail. */
    private boolean hiddenFor(String tableName, JsonObject row, String viewer) {
        String hides = tableName.equals("socialfeed") ? "socialfeedhide"
                : tableName.equals("socialfeedcomments") ? "socialfeedcommenthide" : null;
        if (hides == null || viewer == null) {
            return false;
        }
        String field = table(tableName).key;
        for (JsonObject hide : rows.get(hides).values()) {
            JsonObject reporter = rowByKey("appuser", Schema.plain(hide.get("hideforuserid")));
            if (Schema.plain(hide.get(field)).equals(Schema.plain(row.get(field)))
                    && reporter != null && Schema.plain(reporter.get("email")).equalsIgnoreCase(viewer)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject expand(Schema.Table t, JsonObject row, List<Schema.Relation> relations, int level, String viewer) {
        List<Schema.Relation> all = new ArrayList<>(relations);
        for (Schema.Relation r : t.relations.values()) {
            if (r.always && !all.contains(r)) {
                all.add(r);
            }
        }
        if (all.isEmpty() || level > 2) {
            return row;
        }
        JsonObject out = row.deepCopy();
        String key = Schema.plain(row.get(t.key));
        for (Schema.Relation r : all) {
            Schema.Table target = table(r.table);
            switch (r.kind) {
                case HAS_MANY: {
                    JsonArray list = new JsonArray();
                    for (JsonObject other : rows.get(r.table).values()) {
                        if (Schema.plain(other.get(r.field)).equals(key) && !hiddenFor(r.table, other, viewer)) {
                            list.add(expand(target, project(target, view(target, other), null), new ArrayList<>(), level + 1, viewer));
                        }
                    }
                    out.add(r.name, list);
                    break;
                }
                case BELONGS_TO: {
                    JsonObject other = rowByKey(r.table, Schema.plain(row.get(r.field)));
                    out.add(r.name, other == null ? JsonNull.INSTANCE
                            : expand(target, project(target, view(target, other), null), new ArrayList<>(), level + 1, viewer));
                    break;
                }
                default: {
                    JsonArray list = new JsonArray();
                    for (JsonObject link : rows.get(r.junction).values()) {
                        if (Schema.plain(link.get(r.field)).equals(key)) {
                            JsonObject other = rowByKey(r.table, Schema.plain(link.get(r.junctionTarget)));
                            if (other != null) {
                                list.add(expand(target, project(target, view(target, other), null), new ArrayList<>(), level + 1, viewer));
                            }
                        }
                    }
                    out.add(r.name, list);
                }
            }
        }
        return out;
    }

    private JsonObject rowByKey(String tableName, String key) {
        BigDecimal n = Filter.number(key);
        return n == null ? null : rows.get(tableName).get(n.longValue());
    }

    private static void sort(Schema.Table t, List<JsonObject> list, String order) {
        if (order == null || order.trim().isEmpty()) {
            return;
        }
        Comparator<JsonObject> comparator = null;
        for (String part : order.split(",")) {
            String[] words = part.trim().split("\\s+");
            final String column = t.column(words[0]);
            if (column == null) {
                throw new ApiException(400, "Invalid order: no column '" + words[0] + "' in table " + t.name + ".");
            }
            final Schema.Type type = t.type(column);
            Comparator<JsonObject> c = (a, b) -> Filter.compare(type, a.get(column), sortText(type, b.get(column)));
            if (words.length > 1 && words[1].equalsIgnoreCase("desc")) {
                c = c.reversed();
            }
            comparator = comparator == null ? c : comparator.thenComparing(c);
        }
        list.sort(comparator);
    }

    private static String sortText(Schema.Type type, JsonElement value) {
        if (type == Schema.Type.BOOL) {
            return value != null && !value.isJsonNull() && value.getAsBoolean() ? "1" : "0";
        }
        return Schema.plain(value);
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        BigDecimal n = params.get(name) == null ? null : Filter.number(params.get(name).trim());
        return n == null ? fallback : Math.max(0, n.intValue());
    }

    static boolean isTrue(String value) {
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
