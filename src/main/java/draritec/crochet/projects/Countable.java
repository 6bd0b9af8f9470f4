package draritec.crochet.projects;

/**
 * Implemented by objects that can report how many items they hold.
 */
public interface Countable {

    /**
     * Returns the number of items currently held by the implementing object.
     */
    int getCount();

}
