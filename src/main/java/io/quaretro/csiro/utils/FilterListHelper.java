package io.quaretro.csiro.utils;

import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.sponsor.Sponsor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Narrows the sponsor and exhibitor lists to the entries matching a search text.
 */
public class FilterListHelper {

    /** List kinds, as the callers pass them. */
    public static final int TYPE_SPONSOR = 0;
    public static final int TYPE_EXHIBITOR = 2;

    /** Category id meaning "any category". */
    public static final int ALL_CATEGORIES = -1;

    /**
     * The entries of list whose text contains searchVal (trimmed, ignoring case), in list order:
     * sponsors are searched by name, membership level and membership text, exhibitors by name and
     * booth. type names the kind of list (TYPE_SPONSOR or TYPE_EXHIBITOR); categoryId, when not
     * ALL_CATEGORIES, also keeps only sponsors of that category. The given list is not changed.
     */
    public static <T> List<T> getFilteredListContaingSearchVal(ArrayList<T> list, String searchVal, int type, int categoryId) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // An empty or null search text matches every entry with at least one non-null searched
        // field.
        String key = searchVal == null ? "" : searchVal.trim().toLowerCase(Locale.getDefault());
        for (T item : list) {
            // Null entries, and items that are neither Sponsor nor Exhibitor, are always left out.
            if (item == null) {
                continue;
            }
            boolean match = false;
            if (item instanceof Sponsor) {
                Sponsor sponsor = (Sponsor) item;
                // categoryId applies to sponsors only; exhibitors match regardless of it.
                match = (categoryId == ALL_CATEGORIES || sponsor.getCategoryid() == categoryId)
                        && (contains(sponsor.getName(), key)
                        || contains(sponsor.getMembershiplevel(), key)
                        || contains(sponsor.getMembershiptext(), key));
            } else if (item instanceof Exhibitor) {
                Exhibitor exhibitor = (Exhibitor) item;
                match = contains(exhibitor.getName(), key) || contains(exhibitor.getBooth(), key);
            }
            if (match) {
                result.add(item);
            }
        }
        return result;
    }

    private static boolean contains(String value, String key) {
        // Both sides are lowercased with the same device locale; for example, "Acme" contains the
        // key "cm".
        return value != null && value.toLowerCase(Locale.getDefault()).contains(key);
    }
}
