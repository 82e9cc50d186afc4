/*
 * Checks CJNI on grids from one cell to the full 50x50. The first test requires a closed,
 * consistent perfect maze. The second requires every answer to be a walk through open walls to the
 * bottom-right cell.
 */
package com.weltedor.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CJNITest {

    static final int[] DX = {0, 1, 0, -1}, DY = {-1, 0, 1, 0}, WALL = {1, 2, 4, 8};

    /**
     * A single cell, a single row, a single column and the largest grid sit beside square and
     * non-square sizes.
     */
    static final int[][] SIZES = {{1, 1}, {8, 8}, {13, 7}, {2, 1}, {1, 5}, {50, 50}};

    static CJNI engine(int w, int h) {
        CJNI e = new CJNI();
        e.createEngine();
        e.makeWall(w, h);
        return e;
    }

    @Test
    public void mazeIsPerfectClosedAndConsistent() {
        for (int[] s : SIZES) {
            int w = s[0], h = s[1];
            int[] m = engine(w, h).getMaze();
            assertEquals(2500, m.length);
            int open = 0;
            for (int y = 0; y < 50; y++)
                for (int x = 0; x < 50; x++) {
                    int c = m[x + y * 50];
                    // Cells outside w x h must stay zero, since makeWall clears the whole array
                    // and closes only the used cells.
                    if (x >= w || y >= h) {
                        assertEquals("outside " + x + "," + y, 0, c);
                        continue;
                    }
                    for (int d = 0; d < 4; d++) {
                        int nx = x + DX[d], ny = y + DY[d];
                        boolean wall = (c & WALL[d]) != 0;
                        if (nx < 0 || ny < 0 || nx >= w || ny >= h) {
                            assertTrue("border " + x + "," + y, wall);
                        } else {
                            assertEquals("sides " + x + "," + y, wall, (m[nx + ny * 50] & WALL[(d + 2) % 4]) != 0);
                            // Counting only top and right openings counts each passage once; a
                            // perfect maze of w*h cells has exactly w*h-1 of them.
                            if (!wall && d < 2) open++;
                        }
                    }
                }
            assertEquals(w + "x" + h + " passages", w * h - 1, open);
            boolean[] seen = new boolean[w * h];
            int[] stack = new int[w * h];
            int top = 0, count = 1;
            stack[top++] = 0;
            seen[0] = true;
            // A flood fill from cell 0 over open walls must reach every cell, which together with
            // the passage count makes the maze a tree. No bounds check is needed here, because the
            // loop above found every border wall closed.
            while (top > 0) {
                int c = stack[--top], x = c % w, y = c / w;
                for (int d = 0; d < 4; d++) {
                    int n = (x + DX[d]) + (y + DY[d]) * w;
                    if ((m[x + y * 50] & WALL[d]) == 0 && !seen[n]) {
                        seen[n] = true;
                        count++;
                        stack[top++] = n;
                    }
                }
            }
            assertEquals(w + "x" + h + " reachable", w * h, count);
        }
    }

    @Test
    public void answerLeadsThroughOpenWallsToExit() {
        for (int[] s : SIZES) {
            int w = s[0], h = s[1], exit = w * h - 1;
            CJNI e = engine(w, h);
            int[] m = e.getMaze();
            // Starts at the entrance, the middle, the top-right corner and the exit itself, which
            // must give a one-cell way.
            for (int start : new int[] {0, exit / 2, w - 1, exit}) {
                e.getAnswer(start);
                int[] way = e.getList();
                assertEquals(start, way[0]);
                assertEquals(exit, way[way.length - 1]);
                if (start == exit) assertEquals(1, way.length);
                boolean[] seen = new boolean[w * h];
                seen[start] = true;
                for (int i = 1; i < way.length; i++) {
                    // For each step, d becomes the direction from a to b, or stays 4 if b is not a
                    // neighbour; the wall on a's side must be open and b must be new.
                    int a = way[i - 1], b = way[i], d = 0;
                    while (d < 4 && (a % w + DX[d] != b % w || a / w + DY[d] != b / w)) d++;
                    assertTrue(a + "->" + b + " not a neighbour", d < 4);
                    assertEquals(a + "->" + b + " walled", 0, m[a % w + a / w * 50] & WALL[d]);
                    assertFalse("repeated " + b, seen[b]);
                    seen[b] = true;
                }
            }
        }
    }
}
