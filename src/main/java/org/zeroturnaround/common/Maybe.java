/*
 * Optional value where None, one shared instance, stands for absence and Some wraps one value.
 * Callers build instances through none, some or nullable, then read them with isDefined, get and
 * the combinators, each of which branches on isDefined.
 */
package org.zeroturnaround.common;

public abstract class Maybe<T> {

	// Static factory methods etc
	
	private static final None NONE = new None();

	@SuppressWarnings("unchecked")
	public static <T> Maybe<T> none() {
		// The single None is cast to any type argument; this works for every T because None holds
		// no value and its get always throws.
		return (Maybe<T>) NONE;
	}

	public static <T> Maybe<T> some(T x) {
		return new Some<T>(x);
	}

	public static <T> Maybe<T> nullable(T x) {
		// For example, nullable(null) returns none(), while some(null) would give a defined Maybe
		// whose get returns null.
		return x != null ? some(x) : Maybe.<T>none();
	}

	
	// Behavior
	
	public abstract boolean isDefined();

	public abstract T get();

	public T getOrElse(T x) {
		return isDefined() ? get() : x;
	}

	public T getOrElse(Function0<? extends T> x) {
		// The supplier runs only when this is empty, so the fallback is computed only when used.
		return isDefined() ? get() : x.apply();
	}

	public Maybe<T> orElse(Function0<? extends Maybe<T>> x) {
		return !isDefined() ? (Maybe<T>)x.apply() : this;
	}
	
	public Maybe<T> orElse(Maybe<T> y) {
		return !isDefined() ? y : this;
	}

	public <R> Maybe<R> map(Function1<? super T, ? extends R> f) {
		// If f returns null, the result is a Some holding null, not None.
		return isDefined() ? Maybe.<R>some(f.apply(get())) : Maybe.<R>none();
	}

	public static final class None extends Maybe<Object> {

		None() { } // Package-private to prevent creating instances outside this package

		public final boolean isDefined() {
			return false;
		}

		public final Object get() {
			throw new IllegalStateException("Cannot get value from None");
		}
	}

	public static final class Some<T> extends Maybe<T> {

		private final T value;

		Some(T x) {
			this.value = x;
		}

		public final boolean isDefined() {
			return true;
		}

		public final T get() {
			return this.value;
		}
	}
}
