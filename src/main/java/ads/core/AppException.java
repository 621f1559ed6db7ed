/*
 * Abstract unchecked exception whose one protected constructor passes message and cause to
 * RuntimeException.
 */
package ads.core;

/**
 * Base class for the application's runtime exceptions.
 */
public abstract class AppException extends RuntimeException
{

  public static final int DEFAULT_CODE = 0;

  protected AppException(String message, Throwable cause)
  {
    super(message, cause);
  }

}
