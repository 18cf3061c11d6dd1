package symbols;

/**
 * Common view of a member's name and the type declaring it.
 */
public interface Named {
    // The name of this member.
    public String getName();

    //The type in which this member was declared.
    public Declared declaringType();
}
