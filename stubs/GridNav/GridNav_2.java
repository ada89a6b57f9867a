// Stand-in for the GridNav walkable-grid path finder (not served): A* over a char matrix where '.' is walkable and any other
// character is blocked. route(from, to, ...) takes points as {row, column} and returns the cells from `from` to `to` (pop()
// gives `from` first), or null when no path exists.
package GridNav;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.PriorityQueue;

public class GridNav_2 {
    private char[][] matrix;

    public void loadCharMatrix(char[][] matrix) {
        this.matrix = matrix;
    }

    public ArrayDeque<Vertex> route(int[] from, int[] to, int algorithm, int heuristic, boolean diagonal) {
        if (matrix == null || !walkable(from[0], from[1]) || !walkable(to[0], to[1])) {
            return null;
        }
        int rows = matrix.length;
        int cols = matrix[0].length;
        double[] cost = new double[rows * cols];
        int[] previous = new int[rows * cols];
        Arrays.fill(cost, Double.MAX_VALUE);
        Arrays.fill(previous, -1);
        int start = from[0] * cols + from[1];
        int goal = to[0] * cols + to[1];
        cost[start] = 0;
        PriorityQueue<double[]> open = new PriorityQueue<>((a, b) -> Double.compare(a[0], b[0]));
        open.add(new double[]{estimate(from[0], from[1], to, heuristic, diagonal), start});
        int[][] steps = diagonal
                ? new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}, {-1, -1}, {-1, 1}, {1, -1}, {1, 1}}
                : new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        while (!open.isEmpty()) {
            int cell = (int) open.poll()[1];
            if (cell == goal) {
                break;
            }
            int row = cell / cols;
            int col = cell % cols;
            for (int[] step : steps) {
                int r = row + step[0];
                int c = col + step[1];
                if (!walkable(r, c)) {
                    continue;
                }
                double next = cost[cell] + (step[0] != 0 && step[1] != 0 ? Math.sqrt(2) : 1);
                int index = r * cols + c;
                if (next < cost[index]) {
                    cost[index] = next;
                    previous[index] = cell;
                    open.add(new double[]{next + estimate(r, c, to, heuristic, diagonal), index});
                }
            }
        }
        if (cost[goal] == Double.MAX_VALUE) {
            return null;
        }
        ArrayDeque<Vertex> path = new ArrayDeque<>();
        for (int cell = goal; cell != -1; cell = previous[cell]) {
            path.push(new Vertex(cell % cols, cell / cols));
        }
        return path;
    }

    private boolean walkable(int row, int col) {
        return row >= 0 && row < matrix.length && col >= 0 && col < matrix[row].length && matrix[row][col] == '.';
    }

    private static double estimate(int row, int col, int[] to, int heuristic, boolean diagonal) {
        if (heuristic == Options.NO_HEURISTIC) {
            return 0;
        }
        int dr = Math.abs(row - to[0]);
        int dc = Math.abs(col - to[1]);
        return diagonal ? Math.max(dr, dc) : dr + dc;
    }
}
