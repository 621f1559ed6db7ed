/*
 * Unchecked exception built either from a fixed location message with a cause, or from a caller's
 * message with a code reduced to 0, 1, 3 or 4.
 */
package ads.core;

/**
 * Runtime exception with a message and an optional cause.
 */
public final class LocationException extends AppException
{

  public LocationException(Throwable cause) {
    super("User location is not supported for the API use.", cause);
  }

  public LocationException(String message, int code) {
    // Codes other than 1, 3 and 4 become 0; for example 2 or 7 become 0, while 3 stays 3.
    this(message, null, code == 1 ? 1 : code == 3 ? 3 : code == 4 ? 4 : 0);
  }

  // Every kind is built the same way; the message must not be null.
  public LocationException(String message, Throwable cause, int code) {
    super(requireMessage(message), cause);
  }

  private static String requireMessage(String message) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
    return message;
  }
}
