/*
 * Holds one of two untyped values, a left or a right, depending on which static factory built it.
 * The side is told by which field is non-null.
 */
package org.zeroturnaround.common;

public class Either {

	private final Object left;
	private final Object right;
	
	private Either(Object left, Object right) {
		this.left = left;
		this.right = right;
	}

	public static Either left(Object l) {
		return new Either(l, null);
	}

	public static Either right(Object r) {
		return new Either(null, r);
	}

	public Object getLeft() {
		// The side is detected by null, so Either.left(null) reports neither side and both getters
		// throw.
		if (left == null) {
			throw new UnsupportedOperationException("Cannot call getLeft on Either.right");
		}
		return left;
	}

	public Object getRight() {
		if (right == null) {
			throw new UnsupportedOperationException("Cannot call getRight on Either.left");
		}
		return right;
	}
	
	public boolean isLeft() {
		return left != null;
	}

	public boolean isRight() {
		return right != null;
	}
}
