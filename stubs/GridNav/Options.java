// Stand-in for the GridNav walkable-grid path finder (not served): the option constants its callers pass to GridNav_2.route.
package GridNav;

public final class Options {
    public static final int ASTAR = 0;
    public static final int DIJKSTRA = 1;
    public static final int NO_HEURISTIC = 0;
    public static final int MANHATTAN_HEURISTIC = 1;

    private Options() {
    }
}
