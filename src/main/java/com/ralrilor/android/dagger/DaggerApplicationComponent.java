/*
 * Builds the app's shared object graph from one ApplicationModule and writes those objects into
 * activities, fragments, dialogs, an adapter and a sync adapter. A Builder must be given the
 * module before build(), which calls initialize once; initialize wraps each module factory in a
 * caching provider and passes earlier providers into the factories of the objects that depend on
 * them. Each DoubleCheck-wrapped binding is built only when an inject helper first calls get() on
 * it, and that component then returns the same instance to every later caller. Each public inject
 * overload forwards to a private helper that fills fields through per-class member injectors,
 * shared base-class fields first. The media player manager is not cached: it is fetched straight
 * from the module on every injection.
 */
package com.ralrilor.android.dagger;

import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.activities.AddBuildActivity;
import com.ralrilor.android.activities.BaseActivity_MembersInjector;
import com.ralrilor.android.activities.ChatActivity;
import com.ralrilor.android.activities.ChatActivity_MembersInjector;
import com.ralrilor.android.activities.CompareRequestActivity;
import com.ralrilor.android.activities.DraftActivity;
import com.ralrilor.android.activities.LoginActivity;
import com.ralrilor.android.activities.LoginActivity_MembersInjector;
import com.ralrilor.android.activities.NavigationDrawerActivity;
import com.ralrilor.android.activities.NavigationDrawerActivity_MembersInjector;
import com.ralrilor.android.activities.SettingsActivity;
import com.ralrilor.android.activities.SettingsActivity_MembersInjector;
import com.ralrilor.android.activities.StartingScreenActivity;
import com.ralrilor.android.activities.StartingScreenActivity_MembersInjector;
import com.ralrilor.android.activities.WebViewActivity;
import com.ralrilor.android.adapters.CounterPickerGridHeroCounterAdapter;
import com.ralrilor.android.adapters.CounterPickerGridHeroCounterAdapter_MembersInjector;
import com.ralrilor.android.auth.AuthInterceptor;
import com.ralrilor.android.auth.BasicInterceptor;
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
import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.fragments.BaseFragment_MembersInjector;
import com.ralrilor.android.fragments.BaseHeroBuildFragment;
import com.ralrilor.android.fragments.BaseHeroBuildFragment_MembersInjector;
import com.ralrilor.android.fragments.BaseHeroCalculationFragment_MembersInjector;
import com.ralrilor.android.fragments.BuildsFragment;
import com.ralrilor.android.fragments.BuildsFragment_MembersInjector;
import com.ralrilor.android.fragments.CounterPickerFragment;
import com.ralrilor.android.fragments.CounterPickerFragment_MembersInjector;
import com.ralrilor.android.fragments.CounterPickerRelationFragment;
import com.ralrilor.android.fragments.CounterPickerRelationFragment_MembersInjector;
import com.ralrilor.android.fragments.DraftFragment;
import com.ralrilor.android.fragments.DraftFragment_MembersInjector;
import com.ralrilor.android.fragments.DraftQuickSelectionFragment;
import com.ralrilor.android.fragments.DraftQuickSelectionFragment_MembersInjector;
import com.ralrilor.android.fragments.DraftTrainerFragment;
import com.ralrilor.android.fragments.DraftTrainerFragment_MembersInjector;
import com.ralrilor.android.fragments.HeroSelectionFragment;
import com.ralrilor.android.fragments.HeroSelectionFragment_MembersInjector;
import com.ralrilor.android.fragments.HeroSelectionPagerFragment;
import com.ralrilor.android.fragments.HeropediaFragment;
import com.ralrilor.android.fragments.HeropediaFragment_MembersInjector;
import com.ralrilor.android.fragments.InvokerExtraFragment;
import com.ralrilor.android.fragments.InvokerExtraFragment_MembersInjector;
import com.ralrilor.android.fragments.ItemsFragment;
import com.ralrilor.android.fragments.ItemsFragment_MembersInjector;
import com.ralrilor.android.fragments.StartingScreenFragment;
import com.ralrilor.android.fragments.StartingScreenFragment_MembersInjector;
import com.ralrilor.android.fragments.dialogs.BaseDialog_MembersInjector;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog_MembersInjector;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroPickDialog;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroPickDialog_MembersInjector;
import com.ralrilor.android.fragments.dialogs.ItemTooltipDialog;
import com.ralrilor.android.fragments.dialogs.ItemTooltipDialog_MembersInjector;
import com.ralrilor.android.fragments.dialogs.TalentTreeTooltipDialog;
import com.ralrilor.android.fragments.dialogs.TalentTreeTooltipDialog_MembersInjector;
import com.ralrilor.android.fragments.dialogs.UnlockerForwardingDialog;
import com.ralrilor.android.fragments.dialogs.UserLevelDialog;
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
import com.ralrilor.android.sync.SyncAdapter;
import com.ralrilor.android.sync.SyncAdapter_MembersInjector;
import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.analytics.Analytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds one cached provider per binding plus the module itself. Every field is assigned inside
 * initialize, so all are non-null once the private constructor returns. The only way to get an
 * instance is Builder.build().
 */
@SuppressWarnings({"unused"})
public final class DaggerApplicationComponent implements ApplicationComponent {

    // Read by most activity and fragment helpers and by the AdMobInterstitial factory, so these
    // callers share one Analytics object.
    private Provider<Analytics> provideAnalyticsProvider;
    private Provider<HeroKnowledgeController> provideHeroKnowledgeControllerProvider;
    // Kept because the media player manager has no provider field; each inject helper calls
    // provideMediaPlayerManager on this module directly.
    private ApplicationModule applicationModule;
    // Its declaration position does not matter. Only the assignment order inside initialize
    // counts, and this field is assigned before the four providers that take it as an input.
    private Provider<UserSessionStorage> provideUserSessionStorageProvider;
    // A single cached interceptor. Both the auth service and the main service receive this same
    // provider, so they share one BasicInterceptor object.
    private Provider<BasicInterceptor> provideBasicInterceptorProvider;
    private Provider<AuthInterceptor> provideAuthInterceptorProvider;
    // Like the basic interceptor, this one logging interceptor instance is shared by both HTTP
    // service bindings.
    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;
    private Provider<BuilDota2AuthService> provideBuilDota2AuthServiceProvider;
    // The type is ResponseBodyJsonParser although the provider's name says converter.
    // AuthController and SyncAdapter both read this one cached instance.
    private Provider<ResponseBodyJsonParser> provideResponseBodyJsonConverterProvider;
    private Provider<UserKnowledgeEngine> provideUserKnowledgeEngineProvider;
    private Provider<UserStorage> provideUserStorageProvider;
    private Provider<LocalBroadcastManager> provideLocalBroadcastManagerProvider;
    private Provider<AuthController> provideAuthControllerProvider;
    private Provider<AdMobInterstitial> provideAdMobInterstitialProvider;
    private Provider<HeroCpJsonParser> provideHeroCpJsonParserProvider;
    private Provider<HeroCpController> provideHeroCpControllerProvider;
    private Provider<AbilityJsonParser> provideAbilityJsonParserProvider;
    private Provider<TalentsJsonParser> provideTalentsJsonParserProvider;
    private Provider<HeroJsonParser> provideHeroJsonParserProvider;
    private Provider<HeroController> provideHeroControllerProvider;
    private Provider<ItemJsonParser> provideItemJsonParserProvider;
    private Provider<ItemController> provideItemControllerProvider;
    private Provider<MechanicsEngine> provideMechanicsEngineProvider;
    private Provider<HeroBuildJsonParser> provideHeroBuildJsonParserProvider;
    private Provider<HeroBuildController> provideHeroBuildControllerProvider;
    // Built from AuthController and UserSessionStorage. Its only consumer in this component is the
    // main service binding.
    private Provider<Authenticator> provideAuthenticatorProvider;
    private Provider<UserSessionInterceptor> provideUserSessionInterceptorProvider;
    // The service that ChatActivity and SyncAdapter receive. It is distinct from the auth service,
    // which only AuthController uses.
    private Provider<BuilDota2Service> provideBuilDota2ServiceProvider;
    // Reached only from the SyncAdapter helper; it depends on UserSessionStorage.
    private Provider<RequestBodyConverter> provideRequestBodyJsonConverterProvider;

    // Reads the builder once during initialize and does not keep a reference to it afterwards.
    private DaggerApplicationComponent(Builder builder) {
        initialize(builder);
    }

    // Returns a fresh Builder. Callers must supply applicationModule(...) before build(), or
    // build() throws.
    public static Builder builder() {
        return new Builder();
    }

    // Assignment order here is a rule: a factory captures the provider fields passed to it at this
    // moment. Passing a field that has not been assigned yet would hand the factory null instead
    // of a provider. No object is constructed here; only provider wrappers are created.
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Analytics needs nothing but the module, so it can come first. The AdMobInterstitial
        // provider further down takes this provider, so this assignment must stay ahead of that
        // one.
        this.provideAnalyticsProvider = DoubleCheck.provider(ApplicationModule_ProvideAnalyticsFactory
                .create(builder.applicationModule));

        // DoubleCheck memoizes. The first get() runs the factory and stores the result, and every
        // later get() returns that stored object. Creation happens under a lock, so concurrent
        // first calls still produce one controller. The user knowledge engine below receives this
        // provider, so both share one controller.
        this.provideHeroKnowledgeControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideHeroKnowledgeControllerFactory
                .create(builder.applicationModule));

        // Copied from the builder because the inject helpers call the module directly for the
        // media player manager, long after initialize has returned.
        this.applicationModule = builder.applicationModule;

        // The basic and auth interceptors and the logging interceptor must all be assigned before
        // the auth service provider that consumes them.
        this.provideBasicInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideBasicInterceptorFactory
                .create(builder.applicationModule));

        // Used only by the auth service. The main service takes the authenticator and the user
        // session interceptor instead.
        this.provideAuthInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideAuthInterceptorFactory
                .create(builder.applicationModule));

        // Shared by the auth service and the main service.
        this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideHttpLoggingInterceptorFactory
                .create(builder.applicationModule));

        // Takes three interceptor providers, all assigned just above. Only AuthController consumes
        // this service, so the first request for it comes through an AuthController lookup.
        this.provideBuilDota2AuthServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideBuilDota2AuthServiceFactory
                .create(builder.applicationModule,
                        provideBasicInterceptorProvider,
                        provideAuthInterceptorProvider,
                        provideHttpLoggingInterceptorProvider));

        // Has no inputs beyond the module. One cached instance feeds both the AuthController
        // factory and SyncAdapter injection.
        this.provideResponseBodyJsonConverterProvider = DoubleCheck.provider(ApplicationModule_ProvideResponseBodyJsonConverterFactory
                .create(builder.applicationModule));

        // Must precede AuthController, Authenticator, UserSessionInterceptor and
        // RequestBodyConverter, which all take this provider. Several helpers also read it
        // directly: NavigationDrawerActivity, StartingScreenActivity, BuildsFragment,
        // StartingScreenFragment and SyncAdapter.
        this.provideUserSessionStorageProvider = DoubleCheck.provider(ApplicationModule_ProvideUserSessionStorageFactory
                .create(builder.applicationModule));

        // Depends on the hero knowledge controller provider assigned earlier, so that provider has
        // to be set before this line.
        this.provideUserKnowledgeEngineProvider = DoubleCheck.provider(ApplicationModule_ProvideUserKnowledgeEngineFactory
                .create(builder.applicationModule, provideHeroKnowledgeControllerProvider));

        // The dependency chain runs UserStorage, then UserKnowledgeEngine, then
        // HeroKnowledgeController. Example: the first NavigationDrawerActivity injection asks for
        // HeroKnowledgeController in its base step. By the time this provider is read later in the
        // same helper, the controller is already cached, so the UserStorage lookup reuses it.
        this.provideUserStorageProvider = DoubleCheck.provider(ApplicationModule_ProvideUserStorageFactory
                .create(builder.applicationModule, provideUserKnowledgeEngineProvider));

        // One cached LocalBroadcastManager is handed to AuthController, LoginActivity,
        // BuildsFragment, StartingScreenFragment and SyncAdapter, so they all share a single
        // instance.
        this.provideLocalBroadcastManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideLocalBroadcastManagerFactory
                .create(builder.applicationModule));

        // The widest binding in the graph: five providers besides the module. The auth service,
        // response parser, session storage, user storage and broadcast manager providers are all
        // assigned above. Moving this block earlier would pass unassigned fields into the factory.
        this.provideAuthControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideAuthControllerFactory
                .create(builder.applicationModule,
                        provideBuilDota2AuthServiceProvider,
                        provideResponseBodyJsonConverterProvider,
                        provideUserSessionStorageProvider,
                        provideUserStorageProvider,
                        provideLocalBroadcastManagerProvider));

        // Depends on Analytics. Six injection targets read this cached instance:
        // NavigationDrawerActivity, BaseHeroBuildFragment, DraftFragment, HeropediaFragment,
        // CounterPickerHeroDescDialog and CounterPickerGridHeroCounterAdapter.
        this.provideAdMobInterstitialProvider = DoubleCheck.provider(ApplicationModule_ProvideAdMobInterstitialFactory
                .create(builder.applicationModule, provideAnalyticsProvider));

        // Only the HeroCpController factory takes this parser provider.
        this.provideHeroCpJsonParserProvider = DoubleCheck.provider(ApplicationModule_ProvideHeroCpJsonParserFactory
                .create(builder.applicationModule));

        // HeroCpController is requested by StartingScreenActivity and by the counter-picker,
        // draft, draft trainer and heropedia fragments.
        this.provideHeroCpControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideHeroCpControllerFactory
                .create(builder.applicationModule, provideHeroCpJsonParserProvider));

        // The ability and talents parsers feed only the hero parser in this component, and both
        // must be assigned before it.
        this.provideAbilityJsonParserProvider = DoubleCheck.provider(ApplicationModule_ProvideAbilityJsonParserFactory
                .create(builder.applicationModule));

        this.provideTalentsJsonParserProvider = DoubleCheck.provider(ApplicationModule_ProvideTalentsJsonParserFactory
                .create(builder.applicationModule));

        // The hero parser combines the two parsers above; its provider is in turn the only input
        // of HeroController.
        this.provideHeroJsonParserProvider = DoubleCheck.provider(ApplicationModule_ProvideHeroJsonParserFactory
                .create(builder.applicationModule,
                        provideAbilityJsonParserProvider,
                        provideTalentsJsonParserProvider));

        // HeroController is the most widely injected controller here. Fragments, dialogs and the
        // mechanics engine all share this one cached instance.
        this.provideHeroControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideHeroControllerFactory
                .create(builder.applicationModule, provideHeroJsonParserProvider));

        // The item parser is paired with the item controller in the same way the hero parser is
        // paired with HeroController.
        this.provideItemJsonParserProvider = DoubleCheck.provider(ApplicationModule_ProvideItemJsonParserFactory
                .create(builder.applicationModule));

        // Must come before the mechanics engine, which takes this provider together with the hero
        // controller provider.
        this.provideItemControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideItemControllerFactory
                .create(builder.applicationModule, provideItemJsonParserProvider));

        // Combines the hero and item chains. Through its two providers it reaches seven cached
        // bindings: the engine, HeroController, the hero, ability and talents parsers,
        // ItemController and the item parser.
        this.provideMechanicsEngineProvider = DoubleCheck.provider(ApplicationModule_ProvideMechanicsEngineFactory
                .create(builder.applicationModule,
                        provideHeroControllerProvider,
                        provideItemControllerProvider));

        // The build parser serves only the build controller below.
        this.provideHeroBuildJsonParserProvider = DoubleCheck.provider(ApplicationModule_ProvideHeroBuildJsonParserFactory
                .create(builder.applicationModule));

        // HeroBuildController goes to BaseHeroBuildFragment, BuildsFragment,
        // CounterPickerRelationFragment, HeropediaFragment and CounterPickerHeroDescDialog.
        this.provideHeroBuildControllerProvider = DoubleCheck.provider(ApplicationModule_ProvideHeroBuildControllerFactory
                .create(builder.applicationModule, provideHeroBuildJsonParserProvider));

        // Through AuthController, this binding reaches the auth service and its interceptor stack.
        // The main service below therefore depends, through these providers, on both HTTP service
        // bindings.
        this.provideAuthenticatorProvider = DoubleCheck.provider(ApplicationModule_ProvideAuthenticatorFactory
                .create(builder.applicationModule,
                        provideAuthControllerProvider,
                        provideUserSessionStorageProvider));

        // Shares the same UserSessionStorage instance with AuthController and the rest of the
        // session consumers.
        this.provideUserSessionInterceptorProvider = DoubleCheck.provider(ApplicationModule_ProvideUserSessionInterceptorFactory
                .create(builder.applicationModule, provideUserSessionStorageProvider));

        // Assigned after all four of its inputs. It differs from the auth service by taking the
        // authenticator and the user session interceptor in place of AuthInterceptor. The basic
        // and logging interceptors are the very same cached objects the auth service uses.
        this.provideBuilDota2ServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideBuilDota2ServiceFactory
                .create(builder.applicationModule,
                        provideAuthenticatorProvider,
                        provideBasicInterceptorProvider,
                        provideUserSessionInterceptorProvider,
                        provideHttpLoggingInterceptorProvider));

        // The last assignment, because it depends on the session storage provider. Only the
        // SyncAdapter helper reads it.
        this.provideRequestBodyJsonConverterProvider = DoubleCheck.provider(ApplicationModule_ProvideRequestBodyJsonConverterFactory
                .create(builder.applicationModule, provideUserSessionStorageProvider));
    }

    // Each public overload only forwards to its private helper. Java picks the overload from the
    // argument's static type, so an object passed as a base type, such as a fragment typed as
    // BaseFragment, receives only the fields that base-type helper sets.
    @Override
    public void inject(AddBuildActivity addBuildActivity) {
        injectAddBuildActivity(addBuildActivity);
    }

    @Override
    public void inject(ChatActivity chatActivity) {
        injectChatActivity(chatActivity);
    }

    @Override
    public void inject(CompareRequestActivity compareRequestActivity) {
        injectCompareRequestActivity(compareRequestActivity);
    }

    @Override
    public void inject(DraftActivity draftActivity) {
        injectDraftActivity(draftActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(NavigationDrawerActivity navigationDrawerActivity) {
        injectNavigationDrawerActivity(navigationDrawerActivity);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
        injectSettingsActivity(settingsActivity);
    }

    @Override
    public void inject(StartingScreenActivity startingScreenActivity) {
        injectStartingScreenActivity(startingScreenActivity);
    }

    @Override
    public void inject(WebViewActivity webViewActivity) {
        injectWebViewActivity(webViewActivity);
    }

    // Sets only the analytics and media player fields shared by every fragment; subclass-specific
    // fields stay unset on this path.
    @Override
    public void inject(BaseFragment baseFragment) {
        injectBaseFragment(baseFragment);
    }

    // Routes to the helper that fills the shared fragment fields, the hero calculation fields and
    // the build-specific fields.
    @Override
    public void inject(BaseHeroBuildFragment baseHeroBuildFragment) {
        injectBaseHeroBuildFragment(baseHeroBuildFragment);
    }

    @Override
    public void inject(BuildsFragment buildsFragment) {
        injectBuildsFragment(buildsFragment);
    }

    @Override
    public void inject(CounterPickerFragment counterPickerFragment) {
        injectCounterPickerFragment(counterPickerFragment);
    }

    @Override
    public void inject(CounterPickerRelationFragment counterPickerRelationFragment) {
        injectCounterPickerRelationFragment(counterPickerRelationFragment);
    }

    @Override
    public void inject(DraftFragment draftFragment) {
        injectDraftFragment(draftFragment);
    }

    @Override
    public void inject(DraftTrainerFragment draftTrainerFragment) {
        injectDraftTrainerFragment(draftTrainerFragment);
    }

    @Override
    public void inject(DraftQuickSelectionFragment draftQuickSelectionFragment) {
        injectDraftQuickSelectionFragment(draftQuickSelectionFragment);
    }

    @Override
    public void inject(HeroSelectionFragment heroSelectionFragment) {
        injectHeroSelectionFragment(heroSelectionFragment);
    }

    // Its helper sets only the two shared fragment fields; this fragment gets no controllers from
    // this component.
    @Override
    public void inject(HeroSelectionPagerFragment heroSelectionPagerFragment) {
        injectHeroSelectionPagerFragment(heroSelectionPagerFragment);
    }

    @Override
    public void inject(HeropediaFragment heropediaFragment) {
        injectHeropediaFragment(heropediaFragment);
    }

    @Override
    public void inject(InvokerExtraFragment invokerExtraFragment) {
        injectInvokerExtraFragment(invokerExtraFragment);
    }

    @Override
    public void inject(ItemsFragment itemsFragment) {
        injectItemsFragment(itemsFragment);
    }

    @Override
    public void inject(StartingScreenFragment startingScreenFragment) {
        injectStartingScreenFragment(startingScreenFragment);
    }

    @Override
    public void inject(CounterPickerHeroDescDialog counterPickerHeroDescDialog) {
        injectCounterPickerHeroDescDialog(counterPickerHeroDescDialog);
    }

    @Override
    public void inject(CounterPickerHeroPickDialog counterPickerHeroPickDialog) {
        injectCounterPickerHeroPickDialog(counterPickerHeroPickDialog);
    }

    @Override
    public void inject(ItemTooltipDialog itemTooltipDialog) {
        injectItemTooltipDialog(itemTooltipDialog);
    }

    @Override
    public void inject(TalentTreeTooltipDialog talentTreeTooltipDialog) {
        injectTalentTreeTooltipDialog(talentTreeTooltipDialog);
    }

    // This dialog's helper sets just the media player manager through the shared dialog injector.
    @Override
    public void inject(UnlockerForwardingDialog unlockerForwardingDialog) {
        injectUnlockerForwardingDialog(unlockerForwardingDialog);
    }

    @Override
    public void inject(UserLevelDialog userLevelDialog) {
        injectUserLevelDialog(userLevelDialog);
    }

    // The adapter receives only the AdMobInterstitial instance and no shared base fields.
    @Override
    public void inject(CounterPickerGridHeroCounterAdapter counterPickerGridHeroCounterAdapter) {
        injectCounterPickerGridHeroCounterAdapter(counterPickerGridHeroCounterAdapter);
    }

    // DoubleCheck locks while it creates an object, so an injection running on another thread
    // still shares the cached instances with UI injections.
    @Override
    public void inject(SyncAdapter syncAdapter) {
        injectSyncAdapter(syncAdapter);
    }

    // Every activity helper except SettingsActivity's starts with these three BaseActivity steps
    // in the same order: analytics, hero knowledge controller, then media player manager.
    // AddBuildActivity gets nothing beyond them.
    private AddBuildActivity injectAddBuildActivity(AddBuildActivity instance) {
        BaseActivity_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseActivity_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());

        // The module method is called on each injection, with no caching at this level. If it
        // returns null, checkNotNull throws NullPointerException with the given message, and the
        // fields after this step are left unset.
        BaseActivity_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private ChatActivity injectChatActivity(ChatActivity instance) {
        BaseActivity_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseActivity_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());

        BaseActivity_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // ChatActivity gets the main service, not the auth service. Its first get() can set off
        // the authenticator, AuthController and auth service chain.
        ChatActivity_MembersInjector
                .injectMApiService(instance, provideBuilDota2ServiceProvider.get());
        return instance;
    }

    private CompareRequestActivity injectCompareRequestActivity(CompareRequestActivity instance) {
        BaseActivity_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseActivity_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());

        BaseActivity_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private DraftActivity injectDraftActivity(DraftActivity instance) {
        BaseActivity_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseActivity_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());

        BaseActivity_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
        BaseActivity_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseActivity_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());

        BaseActivity_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // The first LoginActivity injection may be what first builds AuthController and everything
        // behind it, including the auth service and its three interceptors.
        LoginActivity_MembersInjector
                .injectMAuthController(instance, provideAuthControllerProvider.get());

        // This is the same LocalBroadcastManager object that AuthController received, because both
        // come from one cached provider.
        LoginActivity_MembersInjector
                .injectMLocalBroadcastManager(instance, provideLocalBroadcastManagerProvider.get());
        return instance;
    }

    private NavigationDrawerActivity injectNavigationDrawerActivity(NavigationDrawerActivity instance) {
        BaseActivity_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseActivity_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());

        BaseActivity_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // The three drawer-specific fields follow the base steps. User storage is looked up after
        // the base step has already cached HeroKnowledgeController.
        NavigationDrawerActivity_MembersInjector
                .injectMUserSessionStorage(instance, provideUserSessionStorageProvider.get());

        NavigationDrawerActivity_MembersInjector
                .injectMUserStorage(instance, provideUserStorageProvider.get());

        NavigationDrawerActivity_MembersInjector
                .injectMAdMobInterstitial(instance, provideAdMobInterstitialProvider.get());
        return instance;
    }

    // Uses SettingsActivity's own injector and sets only analytics. None of the hero knowledge or
    // media player fields are filled for this activity.
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
        SettingsActivity_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());
        return instance;
    }

    private StartingScreenActivity injectStartingScreenActivity(StartingScreenActivity instance) {
        BaseActivity_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseActivity_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());

        BaseActivity_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // Pairs session storage with HeroCpController on top of the three base activity fields.
        StartingScreenActivity_MembersInjector
                .injectMUserSessionStorage(instance, provideUserSessionStorageProvider.get());

        StartingScreenActivity_MembersInjector
                .injectMHeroCpController(instance, provideHeroCpControllerProvider.get());
        return instance;
    }

    // Like AddBuildActivity, this helper sets only the three base activity fields.
    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
        BaseActivity_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseActivity_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());

        BaseActivity_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    // These two steps, analytics then media player manager, open every fragment helper below.
    private BaseFragment injectBaseFragment(BaseFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    // Three injector layers run in turn: the shared fragment fields, then the hero calculation
    // fields, then the build fields. Each layer writes through its own injector class.
    private BaseHeroBuildFragment injectBaseHeroBuildFragment(BaseHeroBuildFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                        "Cannot return null from a non-@Nullable @Provides method"));

        // This hero calculation pair is also written into HeropediaFragment. Both fragments get
        // the same HeroController and MechanicsEngine objects.
        BaseHeroCalculationFragment_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());

        BaseHeroCalculationFragment_MembersInjector
                .injectMMechanicsEngine(instance, provideMechanicsEngineProvider.get());

        BaseHeroBuildFragment_MembersInjector
                .injectMItemController(instance, provideItemControllerProvider.get());

        BaseHeroBuildFragment_MembersInjector
                .injectMHeroBuildController(instance, provideHeroBuildControllerProvider.get());

        // Shares the AdMobInterstitial instance with the drawer activity and the other ad
        // consumers.
        BaseHeroBuildFragment_MembersInjector
                .injectMAdMobInterstitial(instance, provideAdMobInterstitialProvider.get());
        return instance;
    }

    private BuildsFragment injectBuildsFragment(BuildsFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // The engine is requested before HeroController. Because both come from cached providers,
        // the next lookup returns the same HeroController instance that the engine's chain holds.
        BuildsFragment_MembersInjector
                .injectMMechanicsEngine(instance, provideMechanicsEngineProvider.get());

        BuildsFragment_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());

        BuildsFragment_MembersInjector
                .injectMHeroBuildController(instance, provideHeroBuildControllerProvider.get());

        BuildsFragment_MembersInjector
                .injectMUserSessionStorage(instance, provideUserSessionStorageProvider.get());

        // BuildsFragment takes session storage and the broadcast manager as well as the engine and
        // controllers.
        BuildsFragment_MembersInjector
                .injectMLocalBroadcastManager(instance, provideLocalBroadcastManagerProvider.get());
        return instance;
    }

    private CounterPickerFragment injectCounterPickerFragment(CounterPickerFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // These two controllers are cached separately and do not depend on each other in this
        // graph.
        CounterPickerFragment_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());

        CounterPickerFragment_MembersInjector
                .injectMHeroCpController(instance, provideHeroCpControllerProvider.get());
        return instance;
    }

    private CounterPickerRelationFragment injectCounterPickerRelationFragment(
            CounterPickerRelationFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // Adds HeroBuildController on top of the two controllers that CounterPickerFragment also
        // receives.
        CounterPickerRelationFragment_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());

        CounterPickerRelationFragment_MembersInjector
                .injectMHeroCpController(instance, provideHeroCpControllerProvider.get());

        CounterPickerRelationFragment_MembersInjector
                .injectMHeroBuildController(instance, provideHeroBuildControllerProvider.get());
        return instance;
    }

    private DraftFragment injectDraftFragment(DraftFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        DraftFragment_MembersInjector
                .injectMHeroCpController(instance, provideHeroCpControllerProvider.get());

        // A second module call for the media player manager goes through DraftFragment's own
        // injector. Together with the base step, each DraftFragment injection calls
        // provideMediaPlayerManager twice.
        DraftFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        DraftFragment_MembersInjector
                .injectMAdMobInterstitial(instance, provideAdMobInterstitialProvider.get());
        return instance;
    }

    private DraftTrainerFragment injectDraftTrainerFragment(DraftTrainerFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // This injector method has no M prefix in its name, unlike its counterparts in the other
        // injector classes.
        DraftTrainerFragment_MembersInjector
                .injectHeroCpController(instance, provideHeroCpControllerProvider.get());

        // As in DraftFragment, the media player module method runs a second time here, this time
        // through DraftTrainerFragment's own injector.
        DraftTrainerFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private DraftQuickSelectionFragment injectDraftQuickSelectionFragment(DraftQuickSelectionFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        DraftQuickSelectionFragment_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());

        // The quick selection fragment receives the same cached HeroKnowledgeController as
        // activities and HeroSelectionFragment.
        DraftQuickSelectionFragment_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());
        return instance;
    }

    private HeroSelectionFragment injectHeroSelectionFragment(HeroSelectionFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // Same two fields as DraftQuickSelectionFragment, written through HeroSelectionFragment's
        // own injector.
        HeroSelectionFragment_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());

        HeroSelectionFragment_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());
        return instance;
    }

    private HeroSelectionPagerFragment injectHeroSelectionPagerFragment(HeroSelectionPagerFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    // The largest fragment helper, with nine fields in total: the two shared fields, two hero
    // calculation fields and five heropedia fields.
    private HeropediaFragment injectHeropediaFragment(HeropediaFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        BaseHeroCalculationFragment_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());

        BaseHeroCalculationFragment_MembersInjector
                .injectMMechanicsEngine(instance, provideMechanicsEngineProvider.get());

        HeropediaFragment_MembersInjector
                .injectMHeroCpController(instance, provideHeroCpControllerProvider.get());

        HeropediaFragment_MembersInjector
                .injectMHeroBuildController(instance, provideHeroBuildControllerProvider.get());

        HeropediaFragment_MembersInjector
                .injectMHeroKnowledgeController(instance, provideHeroKnowledgeControllerProvider.get());

        // HeroKnowledgeController is requested just before this, so building the user knowledge
        // engine here reuses that cached controller instead of creating another.
        HeropediaFragment_MembersInjector
                .injectMUserKnowledgeEngine(instance, provideUserKnowledgeEngineProvider.get());

        HeropediaFragment_MembersInjector
                .injectMAdMobInterstitial(instance, provideAdMobInterstitialProvider.get());
        return instance;
    }

    private InvokerExtraFragment injectInvokerExtraFragment(InvokerExtraFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                        "Cannot return null from a non-@Nullable @Provides method"));

        // Adds only HeroController to the shared fragment fields.
        InvokerExtraFragment_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());
        return instance;
    }

    private ItemsFragment injectItemsFragment(ItemsFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // Adds only ItemController, which may already exist if a mechanics engine or a build
        // fragment was injected earlier.
        ItemsFragment_MembersInjector
                .injectMItemController(instance, provideItemControllerProvider.get());
        return instance;
    }

    private StartingScreenFragment injectStartingScreenFragment(StartingScreenFragment instance) {
        BaseFragment_MembersInjector
                .injectMAnalytics(instance, provideAnalyticsProvider.get());

        BaseFragment_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        // Four extra fields, including both session storage and user storage. The user storage
        // lookup may build the user knowledge engine and the hero knowledge controller if nothing
        // has requested them yet.
        StartingScreenFragment_MembersInjector
                .injectMLocalBroadcastManager(instance, provideLocalBroadcastManagerProvider.get());

        StartingScreenFragment_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());

        StartingScreenFragment_MembersInjector
                .injectMUserSessionStorage(instance, provideUserSessionStorageProvider.get());

        StartingScreenFragment_MembersInjector
                .injectMUserStorage(instance, provideUserStorageProvider.get());
        return instance;
    }

    // Dialog helpers set no analytics. The shared dialog injector writes only the media player
    // manager, and then dialog-specific controllers follow.
    private CounterPickerHeroDescDialog injectCounterPickerHeroDescDialog(CounterPickerHeroDescDialog instance) {
        BaseDialog_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        CounterPickerHeroDescDialog_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());

        CounterPickerHeroDescDialog_MembersInjector
                .injectMHeroBuildController(instance, provideHeroBuildControllerProvider.get());

        CounterPickerHeroDescDialog_MembersInjector
                .injectMAdMobInterstitial(instance, provideAdMobInterstitialProvider.get());
        return instance;
    }

    // Adds HeroController alone after the shared dialog field.
    private CounterPickerHeroPickDialog injectCounterPickerHeroPickDialog(CounterPickerHeroPickDialog instance) {
        BaseDialog_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        CounterPickerHeroPickDialog_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());
        return instance;
    }

    // Adds ItemController after the shared dialog field; this is the only dialog that uses it.
    private ItemTooltipDialog injectItemTooltipDialog(ItemTooltipDialog instance) {
        BaseDialog_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        ItemTooltipDialog_MembersInjector
                .injectMItemController(instance, provideItemControllerProvider.get());
        return instance;
    }

    // Gets HeroController, like the two counter-picker dialogs.
    private TalentTreeTooltipDialog injectTalentTreeTooltipDialog(TalentTreeTooltipDialog instance) {
        BaseDialog_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));

        TalentTreeTooltipDialog_MembersInjector
                .injectMHeroController(instance, provideHeroControllerProvider.get());
        return instance;
    }

    // Nothing beyond the shared dialog field; the same holds for UserLevelDialog below.
    private UnlockerForwardingDialog injectUnlockerForwardingDialog(UnlockerForwardingDialog instance) {
        BaseDialog_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private UserLevelDialog injectUserLevelDialog(UserLevelDialog instance) {
        BaseDialog_MembersInjector
                .injectMMediaPlayerManager(instance,
                        Preconditions.checkNotNull(applicationModule.provideMediaPlayerManager(),
                                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    // No shared base injector runs for the adapter, so the AdMob field is its only injected field.
    private CounterPickerGridHeroCounterAdapter injectCounterPickerGridHeroCounterAdapter(
            CounterPickerGridHeroCounterAdapter instance) {
        CounterPickerGridHeroCounterAdapter_MembersInjector
                .injectMAdMobInterstitial(instance, provideAdMobInterstitialProvider.get());
        return instance;
    }

    // Writes five fields through SyncAdapter's own injector, with no base class step. The first
    // main service lookup can build the authenticator, AuthController, the auth service and the
    // interceptors behind them.
    private SyncAdapter injectSyncAdapter(SyncAdapter instance) {
        SyncAdapter_MembersInjector
                .injectMApiService(instance, provideBuilDota2ServiceProvider.get());

        SyncAdapter_MembersInjector
                .injectMUserSessionStorage(instance, provideUserSessionStorageProvider.get());

        // Request conversion and response parsing come from two separate cached bindings. Only the
        // request side depends on session storage.
        SyncAdapter_MembersInjector
                .injectMRequestBodyConverter(instance, provideRequestBodyJsonConverterProvider.get());

        SyncAdapter_MembersInjector
                .injectMResponseBodyParser(instance, provideResponseBodyJsonConverterProvider.get());

        SyncAdapter_MembersInjector
                .injectMLocalBroadcastManager(instance, provideLocalBroadcastManagerProvider.get());
        return instance;
    }

    // Collects the module before construction; the component cannot be built without it.
    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Fails fast if the module was never supplied: the exception message is the module's
         * canonical class name followed by " must be set".
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            // Each build() yields a new component with its own providers, so two components never
            // share cached instances.
            return new DaggerApplicationComponent(this);
        }

        /**
         * A null argument throws NullPointerException at once. Calling this twice keeps the last
         * module, and it returns this so calls can be chained.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }

}
