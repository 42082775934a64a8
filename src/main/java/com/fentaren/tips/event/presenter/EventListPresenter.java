/*
 * Loads pages of matches through several model queries (filtered, sorted, by league, by type and
 * unfiltered), plus the score list for a league. Each page loader follows one pattern: a
 * successful reply goes to showMatchPage, an unsuccessful one is shown as a short Toast with the
 * server message, and a transport error goes to handleException. All of them feed the same
 * showMatchPage, so the view receives pages without knowing which query produced them. loadScores
 * differs in that neither kind of failure is shown to the user.
 */
package com.fentaren.tips.event.presenter;

import android.widget.Toast;

import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.event.contract.EventListContract;
import com.fentaren.tips.event.model.EventListModel;

import java.util.List;

public class EventListPresenter extends EventListContract.Presenter<EventListModel> {

    @Override
    public void loadFilteredEvents(String lid, int type, int pageSize, int pageNum, int playType) {
        // The league ids, type, page size, page number and play type go to the model unchanged;
        // nothing is checked here.
        subscribe(getModel().fetchFilteredEvents(lid, type, pageSize, pageNum, playType), new HttpObserver<BaseEntity<MatchPage>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<MatchPage> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<MatchPage> result) {
                if (result.isSuccess()) {
                    getView().showMatchPage(result.getData());
                } else {
                    // Server-side failures arrive here through onNext, not onHttpError.
                    // showMatchPage is not called and only the message is shown.
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void loadEvents(String lid, int pageSize, int pageNum) {
        // Takes the same arguments as loadEventsByLeague but is routed to fetchSortedEvents, and
        // errors are not printed before they reach the view.
        subscribe(getModel().fetchSortedEvents(lid, pageSize, pageNum), new HttpObserver<BaseEntity<MatchPage>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<MatchPage> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<MatchPage> result) {
                if (result.isSuccess()) {
                    getView().showMatchPage(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void loadEventsByLeague(String lid, final int pageSize, final int pageNum) {
        subscribe(getModel().fetchEventsByLeague(lid, pageSize, pageNum), new HttpObserver<BaseEntity<MatchPage>>(getContext(), false) {

            @Override
            public void onNext(BaseEntity<MatchPage> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                // The stack trace is printed before the view is told; loadFilteredEvents and
                // loadEvents skip this step.
                e.printStackTrace();
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<MatchPage> result) {
                if (result.isSuccess()) {
                    getView().showMatchPage(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void loadEventsByIds(int type, final int pageSize, final int pageNum) {
        // Sends the type with the paging values to fetchEventsByPage; no league id is involved.
        subscribe(getModel().fetchEventsByPage(type, pageSize, pageNum), new HttpObserver<BaseEntity<MatchPage>>(getContext(), false) {

            @Override
            public void onNext(BaseEntity<MatchPage> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<MatchPage> result) {
                if (result.isSuccess()) {
                    getView().showMatchPage(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void loadEventsPage(final int pageSize, final int pageNum) {
        // Only paging is passed, so fetchEvents gets no league or type filter from this presenter.
        subscribe(getModel().fetchEvents(pageSize, pageNum), new HttpObserver<BaseEntity<MatchPage>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<MatchPage> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<MatchPage> result) {
                if (result.isSuccess()) {
                    getView().showMatchPage(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void loadScores(String leagueId) {
        subscribe(getModel().fetchScores(leagueId), new HttpObserver<BaseEntity<List<MatchScore>>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<List<MatchScore>> result) {
                handleResult(result);
            }

            // The error is only printed and the view gets no call, so a failed score load leaves
            // its score display untouched.
            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
            }

            public void handleResult(BaseEntity<List<MatchScore>> result) {
                // An unsuccessful reply is dropped silently, with no Toast, unlike the page
                // loaders above.
                if (result.isSuccess()) {
                    getView().showScores(result.getData());
                }
            }
        });
    }
}
