package com.garreno.app.ui.lesson.lesson_detail;

import android.content.Context;

import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.g_2;

import com.garreno.app.repository.CommunityRepository;
import com.garreno.app.repository.ProductsRepository;
import com.garreno.persistence.model.DownloadItem;
import com.garreno.persistence.model.Lesson;
import com.garreno.persistence.model.SeenRequest;

import user.CurrentUser;

public final class LessonDetailViewModel extends c0_2 {
    public final J_2 loading;
    public final I_2 detailResponse;
    public final I_2 seenResponse;
    public final I_2 commentsResponse;
    public final I_2 loadMoreResponse;
    public final I_2 commentResponse;
    public final I_2 commentByIdResponse;
    public final I_2 editCommentResponse;
    public final I_2 favoriteResponse;
    public final I_2 rateResponse;
    public final I_2 deleteFavoriteResponse;
    public final I_2 deleteCommentResponse;
    public final I_2 likeCommentResponse;
    public final I_2 dislikeCommentResponse;
    public boolean seenSent;
    public final CurrentUser sessionManager;
    public final ProductsRepository repository;
    public final CommunityRepository commentRepository;
    public final J_2 lessonSource;
    public final J_2 lesson;
    public final J_2 detailRequest = new J_2();
    public final J_2 seenRequest = new J_2();
    public final J_2 commentsRequest = new J_2();
    public final J_2 loadMoreRequest = new J_2();
    public final J_2 commentRequest = new J_2();
    public final J_2 commentByIdRequest = new J_2();
    public final J_2 editCommentRequest = new J_2();
    public final J_2 favoriteRequest = new J_2();
    public final J_2 deleteFavoriteRequest = new J_2();
    public final J_2 deleteCommentRequest = new J_2();
    public final J_2 likeCommentRequest = new J_2();
    public final J_2 dislikeCommentRequest = new J_2();

    public LessonDetailViewModel(ProductsRepository repository, CommunityRepository commentRepository, CurrentUser sessionManager) {
        this.repository = repository;
        this.commentRepository = commentRepository;
        this.sessionManager = sessionManager;
        this.loading = new J_2(Boolean.FALSE);
        J_2 source = new J_2();
        this.lessonSource = source;
        this.lesson = source;
        this.detailResponse = g_2.s(this.detailRequest, new LessonDetailViewModel$responseDetails$1(this));
        this.seenResponse = g_2.s(this.seenRequest, new LessonDetailViewModel$responseSeenLesson$1(this));
        this.commentsResponse = g_2.s(this.commentsRequest, new LessonDetailViewModel$responseInitialComments$1(this));
        this.loadMoreResponse = g_2.s(this.loadMoreRequest, new LessonDetailViewModel$responseLoadMoreComments$1(this));
        this.commentResponse = g_2.s(this.commentRequest, new LessonDetailViewModel$responseComment$1(this));
        this.commentByIdResponse = g_2.s(this.commentByIdRequest, new LessonDetailViewModel$responseCommentByID$1(this));
        this.editCommentResponse = g_2.s(this.editCommentRequest, new LessonDetailViewModel$responseEditComment$1(this));
        this.favoriteResponse = g_2.s(this.favoriteRequest, new LessonDetailViewModel$responseFavorite$1(this));
        this.rateResponse = g_2.s(new J_2(), new LessonDetailViewModel$responseRate$1(this));
        this.deleteFavoriteResponse = g_2.s(this.deleteFavoriteRequest, new LessonDetailViewModel$responseDeleteFavorite$1(this));
        this.deleteCommentResponse = g_2.s(this.deleteCommentRequest, new LessonDetailViewModel$responseDeleteComment$1(this));
        this.likeCommentResponse = g_2.s(this.likeCommentRequest, new LessonDetailViewModel$responseLikeComment$1(this));
        this.dislikeCommentResponse = g_2.s(this.dislikeCommentRequest, new LessonDetailViewModel$responseDislikeComment$1(this));
    }

    public final void seenLesson(Context context, SeenRequest seenRequest, DownloadItem downloadItem, boolean isMediaFile) {
        Lesson currentLesson = (Lesson) this.lesson.d();
        if (currentLesson != null) {
            Integer last_time_seconds = currentLesson.getLast_time_seconds();
            int seconds = last_time_seconds != null ? last_time_seconds.intValue() : 0;
            if (isMediaFile) {
                seenRequest.setTime_seconds(seconds);
            }
            if (downloadItem != null) {
                kotlinx.coroutines.a_2.l(g_2.l(this), null, null, new LessonDetailViewModel$seenLesson$1$1$1(downloadItem, context, seenRequest, isMediaFile, seconds, null), 3);
            }
            // Only logged-in users report the seen state to the server
            if (!this.sessionManager.isLoggedIn()) {
                return;
            }
            this.seenRequest.l(seenRequest);
        }
    }
}
