/*
 * IllegalArgumentException whose message gives the index of the unpaired surrogate and the length
 * of the input.
 */
package app.core;

public final class UnpairedSurrogateException extends IllegalArgumentException {

  public UnpairedSurrogateException(int index, int length) {
    super(MessageText.build("Unpaired surrogate at index ", index, " of ", length));
  }
}
