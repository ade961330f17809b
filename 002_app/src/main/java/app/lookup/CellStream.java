/*
 * Offers two ways to read a NodeList. The hand walk starts at the list's first cell when the
 * stream is made and follows succ links: next reads the current value without moving, and advance
 * steps on. Every java.util.stream method is forwarded to one sequential stream over the list's
 * spliterator, built on the first such call and reused afterwards. The two walks share no
 * position, so advancing does not skip elements for the forwarded operations.
 */
package app.lookup;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import java.util.stream.Collector;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.StreamSupport;

/**
 * Stream over the cells of a NodeList. The element walk reads the cells directly; the
 * java.util.stream operations go to one sequential stream over the list, made on first use.
 */
final class CellStream implements Stream {
    private final NodeList list;
    /**
     * Current cell of the hand walk; null past the last cell, and from the start for an empty
     * list.
     */
    private Cell cell;
    private java.util.stream.Stream<Object> delegate;

    CellStream(NodeList list) {
        this.list = list;
        this.cell = list.first;
    }

    public boolean hasNext() {
        return cell != null;
    }

    /**
     * Reads without moving, so two calls without advance return the same element; on an empty or
     * finished walk it throws NoSuchElementException.
     */
    public Object next() {
        if (cell == null) {
            throw new java.util.NoSuchElementException();
        }
        return cell.value;
    }

    /**
     * Past the end it does nothing, so extra calls cannot fail.
     */
    public void advance() {
        if (cell != null) {
            cell = cell.succ;
        }
    }

    /**
     * Builds the delegate with parallel false on first use and returns the same object afterwards.
     * A java.util.stream.Stream allows only one terminal or chained operation, so a second
     * forwarded call such as count after filter fails in the library with IllegalStateException.
     */
    private java.util.stream.Stream<Object> s() {
        if (delegate == null) {
            delegate = StreamSupport.stream(list.spliterator(), false);
        }
        return delegate;
    }

    /**
     * Each method below returns the same call made on s(), so they all share one delegate and its
     * one-use rule.
     */
    public java.util.stream.Stream<Object> filter(Predicate<? super Object> p) { return s().filter(p); }
    public <R> java.util.stream.Stream<R> map(Function<? super Object, ? extends R> f) { return s().map(f); }
    public IntStream mapToInt(ToIntFunction<? super Object> f) { return s().mapToInt(f); }
    public LongStream mapToLong(ToLongFunction<? super Object> f) { return s().mapToLong(f); }
    public DoubleStream mapToDouble(ToDoubleFunction<? super Object> f) { return s().mapToDouble(f); }
    public <R> java.util.stream.Stream<R> flatMap(Function<? super Object, ? extends java.util.stream.Stream<? extends R>> f) { return s().flatMap(f); }
    public IntStream flatMapToInt(Function<? super Object, ? extends IntStream> f) { return s().flatMapToInt(f); }
    public LongStream flatMapToLong(Function<? super Object, ? extends LongStream> f) { return s().flatMapToLong(f); }
    public DoubleStream flatMapToDouble(Function<? super Object, ? extends DoubleStream> f) { return s().flatMapToDouble(f); }
    public java.util.stream.Stream<Object> distinct() { return s().distinct(); }
    public java.util.stream.Stream<Object> sorted() { return s().sorted(); }
    public java.util.stream.Stream<Object> sorted(Comparator<? super Object> c) { return s().sorted(c); }
    public java.util.stream.Stream<Object> peek(Consumer<? super Object> a) { return s().peek(a); }
    public java.util.stream.Stream<Object> limit(long n) { return s().limit(n); }
    public java.util.stream.Stream<Object> skip(long n) { return s().skip(n); }
    public void forEach(Consumer<? super Object> a) { s().forEach(a); }
    public void forEachOrdered(Consumer<? super Object> a) { s().forEachOrdered(a); }
    public Object[] toArray() { return s().toArray(); }
    public <A> A[] toArray(IntFunction<A[]> g) { return s().toArray(g); }
    public Object reduce(Object identity, BinaryOperator<Object> op) { return s().reduce(identity, op); }
    public Optional<Object> reduce(BinaryOperator<Object> op) { return s().reduce(op); }
    public <U> U reduce(U identity, BiFunction<U, ? super Object, U> acc, BinaryOperator<U> comb) { return s().reduce(identity, acc, comb); }
    public <R> R collect(Supplier<R> sup, BiConsumer<R, ? super Object> acc, BiConsumer<R, R> comb) { return s().collect(sup, acc, comb); }
    public <R, A> R collect(Collector<? super Object, A, R> c) { return s().collect(c); }
    public Optional<Object> min(Comparator<? super Object> c) { return s().min(c); }
    public Optional<Object> max(Comparator<? super Object> c) { return s().max(c); }
    public long count() { return s().count(); }
    public boolean anyMatch(Predicate<? super Object> p) { return s().anyMatch(p); }
    public boolean allMatch(Predicate<? super Object> p) { return s().allMatch(p); }
    public boolean noneMatch(Predicate<? super Object> p) { return s().noneMatch(p); }
    public Optional<Object> findFirst() { return s().findFirst(); }
    public Optional<Object> findAny() { return s().findAny(); }
    public Iterator<Object> iterator() { return s().iterator(); }
    public Spliterator<Object> spliterator() { return s().spliterator(); }
    public boolean isParallel() { return s().isParallel(); }
    public java.util.stream.Stream<Object> sequential() { return s().sequential(); }
    public java.util.stream.Stream<Object> parallel() { return s().parallel(); }
    public java.util.stream.Stream<Object> unordered() { return s().unordered(); }
    public java.util.stream.Stream<Object> onClose(Runnable r) { return s().onClose(r); }
    /**
     * When no forwarded call came before, this builds the delegate only to close it.
     */
    public void close() { s().close(); }
}
