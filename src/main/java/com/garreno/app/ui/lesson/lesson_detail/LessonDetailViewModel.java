/*
 * Drives the lesson detail screen through request/response LiveData pairs. Each operation
 * (details, seen state, comments and paging, posting, editing, liking, deleting, favorites) has a
 * MutableLiveData request; setting a value makes a switchMap run the matching call object, built
 * with this view model, and the paired response follows its result. commentsListData merges the
 * first page with later pages, and lessonUpdates merges adding and removing a favorite. seenLesson
 * and handleReplyPost read the current lesson from lesson and pick which request to fire.
 */
package com.garreno.app.ui.lesson.lesson_detail;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garreno.app.repository.CommunityRepository;
import com.garreno.app.repository.ProductsRepository;
import com.garreno.persistence.model.DownloadItem;
import com.garreno.persistence.model.Lesson;
import com.garreno.persistence.model.PostComment;
import com.garreno.persistence.model.SeenRequest;
import com.garreno.persistence.model.User;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import session.CurrentUser;

public final class LessonDetailViewModel extends ViewModel {
    public final MutableLiveData loading;
    public final LiveData detailResponse;
    public final LiveData seenResponse;
    public final LiveData commentsResponse;
    public final LiveData loadMoreResponse;
    public final LiveData commentResponse;
    public final LiveData commentByIdResponse;
    public final LiveData editCommentResponse;
    public final LiveData favoriteResponse;
    public final LiveData rateResponse;
    public final LiveData deleteFavoriteResponse;
    public final LiveData deleteCommentResponse;
    public final LiveData likeCommentResponse;
    public final LiveData dislikeCommentResponse;
    public boolean seenSent;
    public final CurrentUser sessionManager;
    public final ProductsRepository repository;
    public final CommunityRepository commentRepository;
    /**
     * lesson and lessonSource are the same MutableLiveData, so a value set through either is read
     * through both.
     */
    public final MutableLiveData lessonSource;
    public final MutableLiveData lesson;
    public final MutableLiveData detailRequest = new MutableLiveData();
    public final MutableLiveData seenRequest = new MutableLiveData();
    public final MutableLiveData commentsRequest = new MutableLiveData();
    public final MutableLiveData loadMoreRequest = new MutableLiveData();
    public final MutableLiveData commentRequest = new MutableLiveData();
    public final MutableLiveData commentByIdRequest = new MutableLiveData();
    public final MutableLiveData editCommentRequest = new MutableLiveData();
    public final MutableLiveData favoriteRequest = new MutableLiveData();
    public final MutableLiveData deleteFavoriteRequest = new MutableLiveData();
    public final MutableLiveData deleteCommentRequest = new MutableLiveData();
    public final MutableLiveData likeCommentRequest = new MutableLiveData();
    public final MutableLiveData dislikeCommentRequest = new MutableLiveData();
    public final MutableLiveData replyRequest = new MutableLiveData();
    public final MutableLiveData nextLessonId = new MutableLiveData();
    public final MutableLiveData editCommentId = new MutableLiveData();
    public final LiveData replyToPostData;
    public final LiveData nextLessonData;
    public final MediatorLiveData commentsListData = new MediatorLiveData();
    public final MediatorLiveData lessonUpdates = new MediatorLiveData();
    public final MutableLiveData reportUserData = new MutableLiveData();
    public final MutableLiveData deleteReplyData = new MutableLiveData();
    public final MutableLiveData blockUserData = new MutableLiveData();
    public boolean isDataLoaded;

    public LessonDetailViewModel(ProductsRepository repository, CommunityRepository commentRepository, CurrentUser sessionManager) {
        this.repository = repository;
        this.commentRepository = commentRepository;
        this.sessionManager = sessionManager;
        // Starts false so observers have a value before any request runs.
        this.loading = new MutableLiveData(Boolean.FALSE);
        MutableLiveData source = new MutableLiveData();
        this.lessonSource = source;
        this.lesson = source;
        this.detailResponse = Transformations.switchMap(this.detailRequest, (Function1) new LessonDetailsCall(this));
        this.seenResponse = Transformations.switchMap(this.seenRequest, (Function1) new SeenLessonCall(this));
        this.commentsResponse = Transformations.switchMap(this.commentsRequest, (Function1) new InitialCommentsCall(this));
        this.loadMoreResponse = Transformations.switchMap(this.loadMoreRequest, (Function1) new LoadMoreCommentsCall(this));
        this.commentResponse = Transformations.switchMap(this.commentRequest, (Function1) new SendCommentCall(this));
        this.commentByIdResponse = Transformations.switchMap(this.commentByIdRequest, (Function1) new CommentByIdCall(this));
        this.editCommentResponse = Transformations.switchMap(this.editCommentRequest, (Function1) new EditCommentCall(this));
        this.favoriteResponse = Transformations.switchMap(this.favoriteRequest, (Function1) new FavoriteLessonCall(this));
        this.rateResponse = Transformations.switchMap(new MutableLiveData(), (Function1) new RateLessonCall(this));
        this.deleteFavoriteResponse = Transformations.switchMap(this.deleteFavoriteRequest, (Function1) new DeleteFavoriteCall(this));
        this.deleteCommentResponse = Transformations.switchMap(this.deleteCommentRequest, (Function1) new DeleteCommentCall(this));
        this.likeCommentResponse = Transformations.switchMap(this.likeCommentRequest, (Function1) new LikeCommentCall(this));
        this.dislikeCommentResponse = Transformations.switchMap(this.dislikeCommentRequest, (Function1) new DislikeCommentCall(this));
        // Replies use the same call as top-level comments, but on their own stream, so screens can
        // tell replyToPostData apart from commentResponse.
        this.replyToPostData = Transformations.switchMap(this.replyRequest, (Function1) new SendCommentCall(this));
        // The next lesson is loaded with the same call as the current one, but through
        // nextLessonId, so it does not overwrite detailResponse.
        this.nextLessonData = Transformations.switchMap(this.nextLessonId, (Function1) new LessonDetailsCall(this));
        // First page and further pages reach the list through one source
        this.commentsListData.addSource(this.commentsResponse, this.commentsListData::setValue);
        this.commentsListData.addSource(this.loadMoreResponse, this.commentsListData::setValue);
        // Adding and removing a favorite both reach one observer through lessonUpdates.
        this.lessonUpdates.addSource(this.favoriteResponse, this.lessonUpdates::setValue);
        this.lessonUpdates.addSource(this.deleteFavoriteResponse, this.lessonUpdates::setValue);
    }

    public final void seenLesson(Context context, SeenRequest seenRequest, DownloadItem downloadItem, boolean isMediaFile) {
        // With no lesson loaded, nothing is recorded and no request is sent.
        Lesson currentLesson = (Lesson) this.lesson.getValue();
        if (currentLesson != null) {
            Integer last_time_seconds = currentLesson.getLast_time_seconds();
            // A null last_time_seconds counts as 0. For example, 125 is sent as time_seconds 125
            // for a media file, while non-media requests keep their own time.
            int seconds = last_time_seconds != null ? last_time_seconds.intValue() : 0;
            if (isMediaFile) {
                seenRequest.setTime_seconds(seconds);
            }
            if (downloadItem != null) {
                // The local update runs in viewModelScope, which is cancelled when the view model
                // is cleared. It runs for logged-out users too, because the login check comes
                // after it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SeenLessonUpdate(downloadItem, context, seenRequest, isMediaFile, seconds).invoke(continuation));
            }
            // Only logged-in users report the seen state to the server
            if (!this.sessionManager.isLoggedIn()) {
                return;
            }
            this.seenRequest.setValue(seenRequest);
        }
    }

    /**
     * Uses the Kotlin suspend calling convention, a Continuation parameter and an Object result,
     * so Kotlin callers can await it; the work is done by LessonDetailQuery with the context and
     * id.
     */
    public final Object getLessonDetail(int id, Context context, Continuation<? super Lesson> continuation) {
        return new LessonDetailQuery(context, id).invoke(continuation);
    }

    // A comment with a parent id is a reply to that comment; while a comment is being edited the text replaces its own
    public final void handleReplyPost(String text, User user, Integer parentId) {
        Lesson currentLesson = (Lesson) this.lesson.getValue();
        PostComment comment = new PostComment();
        comment.setPost_or_lesson_id(currentLesson != null ? currentLesson.getId() : null);
        comment.setComment(text);
        comment.setComment_reply_id(parentId);
        comment.setAppuser(user);
        Integer editId = (Integer) this.editCommentId.getValue();
        // Editing takes precedence over replying. With editCommentId 12 and parentId 5, an edit
        // request goes out with id 12 and reply id 5, and nothing goes to replyRequest.
        if (editId != null) {
            comment.setId(editId);
            // Clearing the id first means the next post is a new comment, not another edit.
            this.editCommentId.setValue(null);
            this.editCommentRequest.setValue(comment);
        } else if (parentId == null) {
            this.commentRequest.setValue(comment);
        } else {
            this.replyRequest.setValue(comment);
        }
    }
}
