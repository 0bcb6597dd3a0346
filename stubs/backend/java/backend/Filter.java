package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A parsed "filter" query parameter of the table service, in the grammar the app sends:
 * comparisons {@code column op value} with op one of = != <= >= < > like, {@code column IN (v,...)},
 * joined by and/AND/&& and or/OR (and binds tighter), grouped by parentheses. Values are numbers,
 * bare words (inside parentheses: everything up to the closing one) or 'quoted' text with ''
 * for a quote. Column names match in any case; text compares without regard to case.
 */
final class Filter {

    private interface Node {
        boolean test(JsonObject row);
    }

    private final Schema.Table table;
    private final String text;
    private int pos;
    private int depth;
    private final Node root;

    private Filter(Schema.Table table, String text) {
        this.table = table;
        this.text = text;
        this.root = parseOr();
        skipSpace();
        if (pos < text.length()) {
            throw error("unexpected '" + text.substring(pos) + "'");
        }
    }

    /** The filter for rows of the table; a blank text matches every row. */
    static Filter parse(Schema.Table table, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return new Filter(table, text);
    }

    boolean matches(JsonObject row) {
        return root.test(row);
    }

    private ApiException error(String what) {
        return new ApiException(400, "Invalid filter '" + text + "': " + what + ".");
    }

    private Node parseOr() {
        Node left = parseAnd();
        while (keyword("or") || symbol("||")) {
            final Node a = left;
            final Node b = parseAnd();
            left = row -> a.test(row) || b.test(row);
        }
        return left;
    }

    private Node parseAnd() {
        Node left = parseTerm();
        while (keyword("and") || symbol("&&")) {
            final Node a = left;
            final Node b = parseTerm();
            left = row -> a.test(row) && b.test(row);
        }
        return left;
    }

    private Node parseTerm() {
        if (symbol("(")) {
            depth++;
            Node inner = parseOr();
            if (!symbol(")")) {
                throw error("missing ')'");
            }
            depth--;
            return inner;
        }
        return parseComparison();
    }

    private Node parseComparison() {
        skipSpace();
        int start = pos;
        while (pos < text.length() && isWordChar(text.charAt(pos))) {
            pos++;
        }
        if (start == pos) {
            throw error("a column name was expected at " + start);
        }
        final String name = text.substring(start, pos);
        final String column = table.column(name);
        if (column == null) {
            throw error("no column '" + name + "' in table " + table.name);
        }
        final Schema.Type type = table.type(column);
        if (keyword("like")) {
            final Pattern pattern = likePattern(value());
            return row -> pattern.matcher(Schema.plain(row.get(column))).matches();
        }
        if (keyword("in")) {
            if (!symbol("(")) {
                throw error("'(' expected after IN");
            }
            final List<String> values = new ArrayList<>();
            do {
                values.add(listValue());
            } while (symbol(","));
            if (!symbol(")")) {
                throw error("')' expected after the IN list");
            }
            return row -> {
                for (String v : values) {
                    if (compare(type, row.get(column), v) == 0) {
                        return true;
                    }
                }
                return false;
            };
        }
        final String op;
        if (symbol("!=")) {
            op = "!=";
        } else if (symbol("<=")) {
            op = "<=";
        } else if (symbol(">=")) {
            op = ">=";
        } else if (symbol("=")) {
            op = "=";
        } else if (symbol("<")) {
            op = "<";
        } else if (symbol(">")) {
            op = ">";
        } else {
            throw error("an operator was expected after " + name);
        }
        final String value = value();
        return row -> {
            int c = compare(type, row.get(column), value);
            switch (op) {
                case "=": return c == 0;
                case "!=": return c != 0;
                case "<=": return c <= 0;
                case ">=": return c >= 0;
                case "<": return c < 0;
                default: return c > 0;
            }
        };
    }

    /** A value: 'quoted', or bare up to the closing parenthesis (inside one) or the next space. */
    private String value() {
        skipSpace();
        if (pos < text.length() && text.charAt(pos) == '\'') {
            return quoted();
        }
        int start = pos;
        if (depth > 0) {
            while (pos < text.length() && text.charAt(pos) != ')') {
                pos++;
            }
        } else {
            while (pos < text.length() && !Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
        return text.substring(start, pos).trim();
    }

    private String listValue() {
        skipSpace();
        if (pos < text.length() && text.charAt(pos) == '\'') {
            return quoted();
        }
        int start = pos;
        while (pos < text.length() && text.charAt(pos) != ',' && text.charAt(pos) != ')') {
            pos++;
        }
        return text.substring(start, pos).trim();
    }

    private String quoted() {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == '\'') {
                if (pos < text.length() && text.charAt(pos) == '\'') {
                    sb.append('\'');
                    pos++;
                } else {
                    return sb.toString();
                }
            } else {
                sb.append(c);
            }
        }
        throw error("unclosed quote");
    }

    private boolean keyword(String word) {
        skipSpace();
        int end = pos + word.length();
        if (end <= text.length() && text.regionMatches(true, pos, word, 0, word.length())
                && (end == text.length() || !isWordChar(text.charAt(end)))) {
            pos = end;
            return true;
        }
        return false;
    }

    private boolean symbol(String s) {
        skipSpace();
        if (text.startsWith(s, pos)) {
            pos += s.length();
            return true;
        }
        return false;
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    private static Pattern likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (char c : like.toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
    }

    /** Compares a stored value with a literal: as numbers when both are numeric, else as text in any case. */
    static int compare(Schema.Type type, JsonElement stored, String literal) {
        String value = Schema.plain(stored);
        if (type == Schema.Type.BOOL) {
            value = stored != null && !stored.isJsonNull() && stored.getAsBoolean() ? "1" : "0";
            if (literal.equalsIgnoreCase("true")) {
                literal = "1";
            } else if (literal.equalsIgnoreCase("false")) {
                literal = "0";
            }
        }
        BigDecimal a = number(value);
        BigDecimal b = number(literal);
        if (a != null && b != null) {
            return a.compareTo(b);
        }
        return value.toLowerCase(Locale.ROOT).compareTo(literal.toLowerCase(Locale.ROOT));
    }

    static BigDecimal number(String s) {
        try {
            return s.isEmpty() ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
