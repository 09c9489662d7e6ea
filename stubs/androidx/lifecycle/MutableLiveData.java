// Stands in for androidx.lifecycle.MutableLiveData.
package androidx.lifecycle;

/**
 * Unlike AndroidX's, no postValue or initial-value constructor.
 */
public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
