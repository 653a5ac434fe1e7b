// Stand-in for the B4X library code module B4XCollections (written from its callers in this project: only declared).
package b4j.udxlog_win;

/**
 * Has no members, unlike B4XCollections, which offers list helpers such as CreateList and
 * MergeLists.
 */
public class b4xcollections {
}
