// Stands in for Glide's com.bumptech.glide.request.transition.Transition (only the type is used).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
