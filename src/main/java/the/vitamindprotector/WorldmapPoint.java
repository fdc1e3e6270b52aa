/*
 * Holds a pair of float map coordinates, set only in the constructor, that animators interpolate
 * and the map scroll listeners read.
 */
package the.vitamindprotector;

class WorldmapPoint {
    final WorldmapView view;
    private float posX;
    private float posY;

    WorldmapPoint(WorldmapView view, float posX, float posY) {
        this.view = view;
        this.posX = posX;
        this.posY = posY;
    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }
}
