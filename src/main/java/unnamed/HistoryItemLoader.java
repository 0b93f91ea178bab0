package unnamed;

import app.history.HistoryManager;
import app.history.ui.HistoryItem;
import app.history.ui.BaseHistoryFragment;
import app.history.ui.FunctionRunnable;
import app.history.ui.RemoveItemReference;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HistoryItemLoader extends Lambda<Unit> implements Function0<Unit> {
    public final int index;
    public final Object owner;
    public final Object historyItem;


    public HistoryItemLoader(int index, Object owner, Object historyItem) {
        super(0);
        this.index = index;
        this.owner = owner;
        this.historyItem = historyItem;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0:
                ((BaseHistoryFragment) this.owner).getOnItemClicked().invoke((HistoryItem) this.historyItem, 1);
                return Unit.INSTANCE;
            case 1:
                ((BaseHistoryFragment) this.owner).getOnItemClicked().invoke((HistoryItem) this.historyItem, 2);
                return Unit.INSTANCE;
            case 2: {
                // Any earlier pending operation is disposed before a new one is stored, so the
                // fragment holds at most one deletion subscription at a time.
                Disposable previous = ((BaseHistoryFragment) this.owner).getPendingDisposable();
                if (previous != null) {
                    previous.dispose();
                }
                BaseHistoryFragment fragment = (BaseHistoryFragment) this.owner;
                HistoryManager historyManager = HistoryManager.getInstance();
                String url = ((HistoryItem) this.historyItem).url;
                // Throws if the item's url is null, before any deletion is started.
                Intrinsics.checkNotNullExpressionValue(url, "historyItem.url");
                Completable removal = historyManager.deleteByUrl(url).subscribeOn(((BaseHistoryFragment) this.owner).getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
                RemoveItemReference onRemoved = new RemoveItemReference((BaseHistoryFragment) this.owner);
                // The subscription is stored so a later call can dispose it, and its completion
                // action is a RemoveItemReference for this fragment wrapped in FunctionRunnable.
                fragment.setPendingDisposable(removal.subscribe(new FunctionRunnable(onRemoved)));
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
