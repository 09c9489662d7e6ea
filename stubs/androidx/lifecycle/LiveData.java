// Stands in for androidx.lifecycle.LiveData: a main-thread value holder with forever observers.
package androidx.lifecycle;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LiveData<T> {

    private final List<Observer<? super T>> observers = new ArrayList<>();
    private T data;
    private boolean hasValue;

    public T getValue() {
        return data;
    }

    /** Sets the value and tells every observer; main thread only, as in AndroidX. */
    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        data = value;
        hasValue = true;
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    /** The observer hears the current value at once if one was set, then every change. */
    public void observeForever(Observer<? super T> observer) {
        observers.add(observer);
        if (hasValue) {
            observer.onChanged(data);
        }
    }
}
