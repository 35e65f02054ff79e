package org.zeroturnaround.common;

public abstract class Maybe {

	// Static factory methods etc
	
	private static final None NONE = new None();

	public static None none() {
		return NONE;
	}

	/**
	 * some(null) gives a defined Maybe that holds null. Use nullable to turn null into none.
	 */
	public static Maybe some(Object x) {
		return new Some(x);
	}

	public static Maybe nullable(Object x) {
		return x != null ? some(x) : none();
	}

	
	// Behavior
	
	public abstract boolean isDefined();

	public abstract Object get();

	public Object getOrElse(Object x) {
		return isDefined() ? get() : x;
	}

	public Object getOrElse(Function0 x) {
		return isDefined() ? get() : x.apply();
	}

	public Maybe orElse(Function0 x) {
		// The supplier runs only when empty, and its result is cast to Maybe. Any other return
		// type throws ClassCastException.
		return !isDefined() ? (Maybe)x.apply() : this;
	}
	
	public Maybe orElse(Maybe y) {
		return !isDefined() ? y : this;
	}

	public Maybe map(Function1 f) {
		// The result goes through some, so a function returning null yields a defined Maybe
		// holding null, not none.
		return isDefined() ? some(f.apply(get())) : none();
	}

	public static final class None extends Maybe {

		None() { } // Package-private to prevent creating instances outside this package

		public final boolean isDefined() {
			return false;
		}

		public final Object get() {
			throw new IllegalStateException("Cannot get value from None");
		}
	}

	public static final class Some extends Maybe {

		private final Object value;

		Some(Object x) {
			this.value = x;
		}

		public final boolean isDefined() {
			return true;
		}

		public final Object get() {
			return this.value;
		}
	}
}
