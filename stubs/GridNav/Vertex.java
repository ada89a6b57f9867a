// Stand-in for the GridNav walkable-grid path finder (not served): one cell of a route, x the column and y the row.
package GridNav;

public class Vertex {
    private final int x;
    private final int y;

    public Vertex(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
