package com.lanmefen.grizzlies.model.support;

/**
 * Immutable holder for five values of possibly different types; fields are final and public, but
 * the objects they refer to are not copied.
 */
public class Quintet<F, S, T, O, I> {
    public final F first;
    public final S second;
    public final T third;
    public final O fourth;
    public final I fifth;

    /**
     * Constructor for a Quintet.
     *
     * @param first  - the first object in the Quintet
     * @param second - the second object in the Quintet
     * @param third  - the third object in the Quintet
     * @param fourth  - the fourth object in the Quintet
     * @param fifth  - the fifth object in the Quintet
     */

    public Quintet(F first, S second, T third, O fourth, I fifth) { 
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Two quintets are equal only if they have the same exact class and all five members are
     * pairwise equal, with null equal only to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Quintet<?, ?, ?, ?, ?> q = (Quintet<?, ?, ?, ?, ?>) o;

        if (first != null ? !first.equals(q.first) : q.first != null) return false;
        if (second != null ? !second.equals(q.second) : q.second != null) return false;
        if (third != null ? !third.equals(q.third) : q.third != null) return false;
        if (fourth != null ? !fourth.equals(q.fourth) : q.fourth != null) return false;
        return fifth != null ? fifth.equals(q.fifth) : q.fifth == null;
    }

    /**
     * Uses the same five members as equals with the 31 multiplier, so equal quintets give equal
     * hashes; a null member adds 0.
     */
    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        result = 31 * result + (fourth != null ? fourth.hashCode() : 0);
        result = 31 * result + (fifth != null ? fifth.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Quintet{" +
                "first=" + first +
                ", second=" + second +
                ", third=" + third +
                ", fourth=" + fourth +
                ", fifth=" + fifth +
                '}';
    }

    /**
     * Helper method to create a new Quintet.
     *
     * Use like this:
     *
     * {@code Quintet<Integer, String, Float, String, Integer> quintet = Quintet.create(5, "fluff", 1f, "Hi", 2)}
     * @param first assigned to the first member
     * @param second assigned to the second member
     * @param third assigned to the third member
     * @param fourth assigned to the fourth member
     * @param fifth assigned to the fifth member
     * @param <A> the first type
     * @param <B> the second type
     * @param <C> the third type
     * @param <D> the fourth type
     * @param <E> the fifth type
     * @return the new Quintet
     */

    public static <
            A, B, C, D, E>
    Quintet<A, B, C, D, E> create(A first, B second, C third, D fourth, E fifth) {
        return new Quintet<>(first, second, third, fourth, fifth);
    }
}
