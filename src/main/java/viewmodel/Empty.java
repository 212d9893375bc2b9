package viewmodel;

/** The {@link CreationExtras} that hold no entries. */
public final class Empty extends CreationExtras {

  public static final Empty INSTANCE = new Empty();

  private Empty() {
  }
}
