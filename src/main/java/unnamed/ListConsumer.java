/*
 * RxJava consumer that hands each emitted list to the adapter of a HistoryPresenter owner, tagging
 * the update with the kind. Kind 0 updates with 0, kind 1 with 1 and kind 2 with 2.
 */
package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import app.browser.core.main.search.HistoryAdapter;
import app.browser.core.main.presenter.HistoryPresenter;

public final class ListConsumer<T> implements Consumer<T> {
    public final int kind;
    public final Object owner;

    public ListConsumer(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void accept(T item) {
        List list;
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // Unchecked cast, so an emission that is not a List fails with a
                // ClassCastException.
                list = (List) item;
                HistoryAdapter adapter = ((HistoryPresenter) this.owner).adapter;
                // The Kotlin check throws on a null emission, so the adapter never receives a null
                // list.
                Intrinsics.checkExpressionValueIsNotNull(list, "list");
                adapter.update(list, 1);
                return;
            } else if (i == 2) {
                list = (List) item;
                HistoryAdapter adapter = ((HistoryPresenter) this.owner).adapter;
                Intrinsics.checkExpressionValueIsNotNull(list, "list");
                adapter.update(list, 2);
                return;
            } else {
                // Kinds above 2 throw a NullPointerException.
                throw null;
            }
        } else {
            list = (List) item;
            HistoryAdapter adapter = ((HistoryPresenter) this.owner).adapter;
            Intrinsics.checkExpressionValueIsNotNull(list, "item");
            adapter.update(list, 0);
        }
    }
}
