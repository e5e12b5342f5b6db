/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package app.sdk.config;

/**
 * Sdk 配置错误
 */
public class SdkException extends Exception {

	public SdkException(final String message) {
		super(message);
	}
}
