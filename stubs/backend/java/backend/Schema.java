package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The tables of the backend stand-in as its schema file declares them: each table's key, its
 * columns with their JSON types, its named relationships and its counted columns.
 */
final class Schema {

    /** The JSON type a column is stored and returned as. */
    enum Type { INT, NUM, BOOL, STR, TIME, REF }

    /** How a relationship reaches its rows. */
    enum Kind { HAS_MANY, BELONGS_TO, MANY_TO_MANY }

    /** One named relationship of a table. */
    static final class Relation {
        final String name;
        final Kind kind;
        final String table;
        final String field;
        final String junction;
        final String junctionTarget;
        final boolean always;

        Relation(String name, String spec) {
            String[] words = spec.trim().split("\\s+");
            this.name = name;
            this.kind = Kind.valueOf(words[0].toUpperCase(Locale.ROOT));
            this.table = words[1];
            int n;
            if (kind == Kind.MANY_TO_MANY) {
                junction = words[2];
                field = words[3];
                junctionTarget = words[4];
                n = 5;
            } else {
                junction = null;
                junctionTarget = null;
                field = words[2];
                n = 3;
            }
            always = words.length > n && words[n].equals("always");
        }
    }

    /** One table: key, columns in their order, relationships and counted columns. */
    static final class Table {
        final String name;
        final String key;
        final boolean internal;
        /** Columns the table service never returns (e.g. passwords). */
        final Set<String> hidden = new HashSet<>();
        final Map<String, Type> columns = new LinkedHashMap<>();
        final Map<String, Relation> relations = new LinkedHashMap<>();
        /** Counted column to {table, field}: the number of rows of table whose field is this key. */
        final Map<String, String[]> counts = new LinkedHashMap<>();

        Table(String name, JsonObject spec) {
            this.name = name;
            this.key = spec.get("key").getAsString();
            this.internal = spec.has("internal") && spec.get("internal").getAsBoolean();
            if (spec.has("hidden")) {
                hidden.addAll(Arrays.asList(spec.get("hidden").getAsString().trim().split("\\s+")));
            }
            for (String column : spec.get("columns").getAsString().trim().split("\\s+")) {
                int colon = column.indexOf(':');
                String columnName = colon < 0 ? column : column.substring(0, colon);
                columns.put(columnName, colon < 0 ? Type.STR : typeCode(column.substring(colon + 1)));
            }
            if (spec.has("counts")) {
                for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("counts").entrySet()) {
                    counts.put(e.getKey(), e.getValue().getAsString().trim().split("\\s+"));
                }
            }
            if (spec.has("related")) {
                for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("related").entrySet()) {
                    relations.put(e.getKey(), new Relation(e.getKey(), e.getValue().getAsString()));
                }
            }
        }

        private static Type typeCode(String code) {
            switch (code) {
                case "i": return Type.INT;
                case "f": return Type.NUM;
                case "b": return Type.BOOL;
                case "t": return Type.TIME;
                case "r": return Type.REF;
                default: throw new IllegalArgumentException("unknown column type " + code);
            }
        }

        /** The column of this table (counted ones too) with the given name in any case, or null. */
        String column(String anyCase) {
            for (String c : columns.keySet()) {
                if (c.equalsIgnoreCase(anyCase)) {
                    return c;
                }
            }
            for (String c : counts.keySet()) {
                if (c.equalsIgnoreCase(anyCase)) {
                    return c;
                }
            }
            return null;
        }

        Type type(String column) {
            Type t = columns.get(column);
            return t == null ? Type.INT : t;
        }

        /** A complete record: each column of the table from the given fields, coerced, or its default. */
        JsonObject complete(JsonObject fields) {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, Type> c : columns.entrySet()) {
                JsonElement value = get(fields, c.getKey());
                if (c.getValue() == Type.TIME && (value == null || value.isJsonNull()
                        || value.getAsString().isEmpty())) {
                    value = new JsonPrimitive(now());
                }
                row.add(c.getKey(), coerce(c.getValue(), value));
            }
            return row;
        }

        /** Sets the given fields on the row, coerced to their columns' types; unknown fields are left out. */
        void update(JsonObject row, JsonObject fields) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                String c = column(e.getKey());
                if (c != null && columns.containsKey(c) && !c.equals(key)) {
                    row.add(c, coerce(columns.get(c), e.getValue()));
                }
            }
        }
    }

    private final Map<String, Table> tables = new LinkedHashMap<>();

    Schema(JsonObject file) {
        for (Map.Entry<String, JsonElement> e : file.getAsJsonObject("tables").entrySet()) {
            tables.put(e.getKey(), new Table(e.getKey(), e.getValue().getAsJsonObject()));
        }
        for (Table t : tables.values()) {
            for (Relation r : t.relations.values()) {
                if (!tables.containsKey(r.table) || (r.junction != null && !tables.containsKey(r.junction))) {
                    throw new IllegalArgumentException("relation " + t.name + "." + r.name + " names an unknown table");
                }
            }
        }
    }

    Table table(String name) {
        return tables.get(name);
    }

    List<String> tableNames() {
        return Collections.unmodifiableList(new ArrayList<>(tables.keySet()));
    }

    /** The value of the field of the object whose name matches the column in any case, or null. */
    static JsonElement get(JsonObject fields, String column) {
        if (fields.has(column)) {
            return fields.get(column);
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (e.getKey().equalsIgnoreCase(column)) {
                return e.getValue();
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /**
     * The value as the column type stores it: ints and numbers from numbers or numeric text,
     * booleans from true/false, 1/0 or their text, text from anything; a missing value is 0,
     * false or "" (null for a reference).
     */
    static JsonElement coerce(Type type, JsonElement value) {
        boolean missing = value == null || value.isJsonNull();
        String text = missing ? "" : value.isJsonPrimitive() ? value.getAsString().trim() : value.toString();
        switch (type) {
            case REF:
                // An optional reference: none (no value or id 0, which no row has) is null; an
                // id is stored as an int.
                if (missing || text.isEmpty() || (Filter.number(text) != null && Filter.number(text).signum() == 0)) {
                    return JsonNull.INSTANCE;
                }
            case INT:
            case NUM:
                if (missing || text.isEmpty()) {
                    return new JsonPrimitive(0);
                }
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                    return new JsonPrimitive(value.getAsBoolean() ? 1 : 0);
                }
                try {
                    BigDecimal number = new BigDecimal(text);
                    if (type == Type.INT) {
                        return new JsonPrimitive(number.setScale(0, RoundingMode.DOWN).longValueExact());
                    }
                    return new JsonPrimitive(number.stripTrailingZeros().scale() <= 0
                            ? (Number) number.longValue() : (Number) number.doubleValue());
                } catch (NumberFormatException | ArithmeticException e) {
                    throw new ApiException(400, "Invalid value '" + text + "' for a numeric field.");
                }
            case BOOL:
                return new JsonPrimitive(!missing && (text.equalsIgnoreCase("true")
                        || (!text.isEmpty() && !text.equals("0") && !text.equalsIgnoreCase("false"))));
            default:
                return missing ? new JsonPrimitive("") : new JsonPrimitive(text.isEmpty() ? "" : plain(value));
        }
    }

    /** Text of a JSON value; whole numbers without a fraction. */
    static String plain(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
            BigDecimal number = value.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0
                    ? number.toBigInteger().toString() : number.toPlainString();
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static JsonElement nullable(JsonElement value) {
        return value == null ? JsonNull.INSTANCE : value;
    }
}
