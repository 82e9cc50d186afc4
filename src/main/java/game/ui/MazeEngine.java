package game.ui;

import com.weltedor.jni.CJNI;

public class MazeEngine {

    public CJNI engine = null;

    int width;

    int height;

    /**
     * The native engine is created at once; call release when finished so deleteEngine runs.
     */
    public MazeEngine() {
        engine = new CJNI();
        engine.createEngine();
    }

    public void release() {
        engine.deleteEngine();
    }

    /**
     * The size is stored so getWidth and getHeight report the last generated maze.
     */
    public void generate(int width, int height) {
        this.width = width;
        this.height = height;
        engine.makeWall(width, height);
    }

    public void requestAnswer(int wall) {
        engine.getAnswer(wall);
    }

    public int getWidth() {
        return width;
    }

    public int[] getPathList() {
        return engine.getList();
    }

    public int[] getMazeCells() {
        return engine.getMaze();
    }

    public int getHeight() {
        return height;
    }

}
