// Stand-in for the Twitter client library: a failed call to the stand-in service.
package twitter4j;

public class TwitterException extends Exception {
	public TwitterException(String message) {
		super(message);
	}
}
