/*
 * Maps a numeric code to a message; each base observer here delegates this to
 * ApiResponses.messageFor.
 */
package app.base;

public interface MessageResolver<T> {
    String messageFor(int code);
}
