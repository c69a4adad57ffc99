/*
 * Builds the app's shared objects from one Context: JSON parsers over bundled files, controllers
 * wrapping those parsers, two Retrofit service clients on OkHttp, auth and session helpers, and
 * analytics, ad and media utilities. Each provider method takes its collaborators as parameters,
 * so construction follows that parameter chain. For example, the main API service needs an
 * Authenticator, which needs an AuthController. That in turn needs the auth-only service, the
 * session storage and UserStorage, and UserStorage needs UserKnowledgeEngine and
 * HeroKnowledgeController. Each method builds a new object per call; whether one is reused depends
 * on the caller.
 */
package com.ralrilor.android.dagger;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.AdMobInterstitialImpl;
import com.ralrilor.android.auth.AuthInterceptor;
import com.ralrilor.android.auth.BasicInterceptor;
import com.ralrilor.android.auth.TokenAuthenticator;
import com.ralrilor.android.auth.UserSessionInterceptor;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.auth.UserStorage;
import com.ralrilor.android.controllers.AuthController;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.controllers.ItemController;
import com.ralrilor.android.core.MechanicsEngine;
import com.ralrilor.android.core.UserKnowledgeEngine;
import com.ralrilor.android.parsers.AbilityJsonParser;
import com.ralrilor.android.parsers.HeroBuildJsonParser;
import com.ralrilor.android.parsers.HeroCpJsonParser;
import com.ralrilor.android.parsers.HeroJsonParser;
import com.ralrilor.android.parsers.ItemJsonParser;
import com.ralrilor.android.parsers.TalentsJsonParser;
import com.ralrilor.android.sync.BuilDota2AuthService;
import com.ralrilor.android.sync.BuilDota2Service;
import com.ralrilor.android.sync.RequestBodyConverter;
import com.ralrilor.android.sync.ResponseBodyJsonParser;
import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.MediaPlayerManager;
import com.ralrilor.android.utils.analytics.Analytics;
import com.ralrilor.android.utils.analytics.AnswersAnalytics;
import com.dotahero.builder.R;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ApplicationModule {
    /** The server's base URL, read when a service is built; the system property "backend.url" overrides it. */
    static String getBaseUrl() {
        // Retrofit rejects a base URL whose path does not end in "/", so an override must keep the
        // trailing slash, as the default does.
        return System.getProperty("backend.url", "https://www.app-backend.example/api/m/");
    }

    private final Context mContext;
    /**
     * Language suffix for localized file names. A lang string such as "en" gives "en.json" and so
     * "json/items-en.json". It is read once in the constructor, so a later locale change does not
     * alter the names used by parsers built afterwards.
     */
    private final String mLangExt;

    public ApplicationModule(Context context) {
        mContext = context;
        mLangExt = mContext.getString(R.string.lang) + ".json";
    }

    AuthInterceptor provideAuthInterceptor() {
        return new AuthInterceptor();
    }

    BasicInterceptor provideBasicInterceptor() {
        return new BasicInterceptor(mContext);
    }

    /**
     * Only the main service client uses this authenticator; OkHttp consults it when a response
     * demands authentication.
     */
    Authenticator provideAuthenticator(AuthController authController, UserSessionStorage userSessionStorage) {
        return new TokenAuthenticator(authController, userSessionStorage);
    }

    UserSessionInterceptor provideUserSessionInterceptor(UserSessionStorage userSessionStorage) {
        return new UserSessionInterceptor(userSessionStorage);
    }

    AuthController provideAuthController(BuilDota2AuthService authApiService,
                                         ResponseBodyJsonParser responseBodyParser,
                                         UserSessionStorage userSessionStorage,
                                         UserStorage userStorage,
                                         LocalBroadcastManager localBroadcastManager) {
        return new AuthController(authApiService, responseBodyParser, userSessionStorage, userStorage, localBroadcastManager);
    }

    HeroBuildController provideHeroBuildController(HeroBuildJsonParser heroBuildJsonParser) {
        return new HeroBuildController(mContext, heroBuildJsonParser);
    }

    HeroController provideHeroController(HeroJsonParser heroJsonParser) {
        return new HeroController(heroJsonParser);
    }

    HeroCpController provideHeroCpController(HeroCpJsonParser heroCpJsonParser) {
        // Unlike the parsers below, this controller receives the bare suffix, e.g. "en.json", not
        // a full path.
        return new HeroCpController(mContext, heroCpJsonParser, mLangExt);
    }

    HeroKnowledgeController provideHeroKnowledgeController() {
        return new HeroKnowledgeController(mContext);
    }

    ItemController provideItemController(ItemJsonParser itemJsonParser) {
        return new ItemController(itemJsonParser);
    }

    MechanicsEngine provideMechanicsEngine(HeroController heroController, ItemController itemController) {
        return new MechanicsEngine(heroController, itemController);
    }

    UserKnowledgeEngine provideUserKnowledgeEngine(HeroKnowledgeController heroKnowledgeController) {
        return new UserKnowledgeEngine(heroKnowledgeController);
    }

    AbilityJsonParser provideAbilityJsonParser() {
        // Each localized parser gets a shared file plus its language variant built from the
        // suffix.
        return new AbilityJsonParser(mContext, "json/abilities.json",  "json/abilities-" + mLangExt);
    }

    HeroBuildJsonParser provideHeroBuildJsonParser() {
        // Builds come from a single file with no language variant.
        return new HeroBuildJsonParser(mContext, "json/pro100_builds.json");
    }

    HeroCpJsonParser provideHeroCpJsonParser() {
        return new HeroCpJsonParser(mContext);
    }

    HeroJsonParser provideHeroJsonParser(AbilityJsonParser abilityJsonParser,
                                         TalentsJsonParser talentsJsonParser) {
        // The hero parser is composed from the ability and talent parsers, so requesting it builds
        // both of those first.
        return new HeroJsonParser(mContext, "json/heroes.json", "json/heroes-" + mLangExt, abilityJsonParser, talentsJsonParser);
    }

    ItemJsonParser provideItemJsonParser() {
        return new ItemJsonParser(mContext, "json/items.json", "json/items-" + mLangExt);
    }

    TalentsJsonParser provideTalentsJsonParser() {
        return new TalentsJsonParser(mContext, "json/talents.json", "json/talents-" + mLangExt);
    }

    /**
     * This client has no Authenticator, so a 401 comes straight back to the caller instead of
     * being retried. It also keeps AuthController, which uses this service, from depending on an
     * Authenticator that itself depends on AuthController.
     */
    BuilDota2AuthService provideBuilDota2AuthService(BasicInterceptor basicInterceptor, AuthInterceptor authInterceptor, HttpLoggingInterceptor loggingInterceptor) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getBaseUrl());
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(basicInterceptor);
        httpClientBuilder.addInterceptor(authInterceptor);
        // Application interceptors run in the order they are added, so the logging interceptor,
        // added last, sees each request after the two before it have processed it.
        httpClientBuilder.addInterceptor(loggingInterceptor);
        httpClientBuilder.addNetworkInterceptor(new StethoInterceptor());
        OkHttpClient httpClient = httpClientBuilder.build();
        builder.client(httpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(BuilDota2AuthService.class);
    }

    BuilDota2Service provideBuilDota2Service(Authenticator authenticator, BasicInterceptor basicInterceptor, UserSessionInterceptor userSessionInterceptor, HttpLoggingInterceptor loggingInterceptor) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getBaseUrl());
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Unlike the auth client, this one uses the session interceptor in place of
        // AuthInterceptor and lets the authenticator answer authentication challenges.
        httpClientBuilder.authenticator(authenticator);
        httpClientBuilder.addInterceptor(basicInterceptor);
        httpClientBuilder.addInterceptor(userSessionInterceptor);
        httpClientBuilder.addInterceptor(loggingInterceptor);
        // As a network interceptor, Stetho also sees each follow-up request OkHttp sends after the
        // authenticator supplies one.
        httpClientBuilder.addNetworkInterceptor(new StethoInterceptor());
        OkHttpClient httpClient = httpClientBuilder.build();
        builder.client(httpClient);
        Retrofit retrofit = builder.build();
        return retrofit.create(BuilDota2Service.class);
    }

    RequestBodyConverter provideRequestBodyJsonConverter(UserSessionStorage userSessionStorage) {
        return new RequestBodyConverter(userSessionStorage);
    }

    ResponseBodyJsonParser provideResponseBodyJsonConverter() {
        return new ResponseBodyJsonParser();
    }

    AdMobInterstitial provideAdMobInterstitial(Analytics analytics) {
        return new AdMobInterstitialImpl(mContext, analytics);
    }

    Analytics provideAnalytics() {
        return new AnswersAnalytics();
    }

    LocalBroadcastManager provideLocalBroadcastManager() {
        // getInstance returns one process-wide manager, so every consumer shares the same
        // broadcast bus however often this is called.
        return LocalBroadcastManager.getInstance(mContext);
    }

    MediaPlayerManager provideMediaPlayerManager() {
        return new MediaPlayerManager(mContext);
    }

    UserSessionStorage provideUserSessionStorage() {
        return new UserSessionStorage(mContext);
    }

    /**
     * UserStorage needs the knowledge engine, so building it also builds HeroKnowledgeController.
     */
    UserStorage provideUserStorage(UserKnowledgeEngine userKnowledgeEngine) {
        return new UserStorage(mContext, userKnowledgeEngine);
    }

    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // NONE turns logging off. Both service builders take their logging interceptor from this
        // method, so changing the level here affects both clients.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logging;
    }
}
