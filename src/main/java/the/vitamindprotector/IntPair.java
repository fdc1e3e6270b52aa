/*
 * Mutable pair of ints, written together by set and read back through the two getters.
 */
package the.vitamindprotector;

class IntPair {
    private int first;
    private int second;

    public int getFirst() {
        return first;
    }

    void set(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }
}
