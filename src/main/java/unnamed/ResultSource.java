/*
 * Exposes an associated TaskContext and accepts one untyped value.
 */
package unnamed;

public interface ResultSource {
	TaskContext getTask();
	
	void accept(Object obj);
}
