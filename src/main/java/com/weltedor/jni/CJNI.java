package com.weltedor.jni;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;

/**
 * The maze engine behind game.ui.MazeEngine: builds a random perfect maze and finds the way to
 * the exit, the bottom-right cell.
 */
public class CJNI {

    /** Largest width and height; getMaze always spans a 50x50 grid. */
    static final int MAX = 50;

    /** Wall bits 1 top, 2 right, 4 bottom, 8 left, in the order of DX and DY. */
    static final int[] WALL = {1, 2, 4, 8};

    static final int[] DX = {0, 1, 0, -1};

    static final int[] DY = {-1, 0, 1, 0};

    int width;

    int height;

    /** Wall bits of cell (x, y) at x + y*MAX. */
    int[] cells;

    int[] list = new int[0];

    Random random;

    public void createEngine() {
        random = new Random();
        cells = new int[MAX * MAX];
        list = new int[0];
    }

    public void deleteEngine() {
        cells = null;
        list = new int[0];
        random = null;
    }

    /**
     * Closes every wall of the w x h cells, then opens passages by a randomized depth-first walk
     * from cell (0, 0), so every cell is reached exactly once.
     */
    public void makeWall(int w, int h) {
        width = w;
        height = h;
        cells = new int[MAX * MAX];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                cells[x + y * MAX] = 15;
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = 0;
        seen[0] = true;
        int[] dirs = new int[4];
        while (top > 0) {
            int c = stack[top - 1];
            int x = c % w, y = c / w, n = 0;
            for (int d = 0; d < 4; d++) {
                int nx = x + DX[d], ny = y + DY[d];
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && !seen[nx + ny * w]) dirs[n++] = d;
            }
            if (n == 0) {
                top--;
                continue;
            }
            int d = dirs[random.nextInt(n)];
            int nx = x + DX[d], ny = y + DY[d];
            cells[x + y * MAX] &= ~WALL[d];
            cells[nx + ny * MAX] &= ~WALL[(d + 2) % 4];
            seen[nx + ny * w] = true;
            stack[top++] = nx + ny * w;
        }
    }

    public int[] getMaze() {
        return cells.clone();
    }

    /**
     * Finds the way from cell (index x + y*width) to the exit width*height-1 by a breadth-first
     * search through open walls; getList returns it.
     */
    public void getAnswer(int cell) {
        int n = width * height, exit = n - 1;
        int[] from = new int[n];
        Arrays.fill(from, -1);
        from[cell] = cell;
        ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
        queue.add(cell);
        while (!queue.isEmpty() && from[exit] < 0) {
            int c = queue.poll();
            int x = c % width, y = c / width;
            for (int d = 0; d < 4; d++) {
                if ((cells[x + y * MAX] & WALL[d]) != 0) continue;
                int next = (x + DX[d]) + (y + DY[d]) * width;
                if (from[next] < 0) {
                    from[next] = c;
                    queue.add(next);
                }
            }
        }
        int len = 1;
        for (int c = exit; c != cell; c = from[c]) len++;
        list = new int[len];
        for (int c = exit, i = len - 1; i >= 0; c = from[c], i--) list[i] = c;
    }

    public int[] getList() {
        return list.clone();
    }

}
