/**
 * Thrown when a reference results file line is not in the generator tool's format.
 */
public class GradeFormatException extends Exception {
	public GradeFormatException(String message) {
		super(message);
	}
}
