/*
 * Updates a module toolbar from the back-stack size of a content stack. It picks the top
 * navigation button and the at-root flag, then returns without suspending. Both values are read
 * from the stack's backStackSize when invokeSuspend runs.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import stack.ContentStack;
import toolbar.BackNavButton;
import toolbar.HiddenNavButton;
import toolbar.ModuleToolbarViewModel;

@DebugMetadata(c = "welbemex.tordelor.content.Multi2$updateToolbar$2", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class ToolbarUpdateContinuation extends SuspendLambda implements Function2 {
    public final ModuleToolbarViewModel toolbar;
    public final ContentStack contentStack;

    public ToolbarUpdateContinuation(ModuleToolbarViewModel moduleToolbarViewModel, ContentStack contentStack,
                                     Continuation continuation) {
        super(2, continuation);
        this.toolbar = moduleToolbarViewModel;
        this.contentStack = contentStack;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ToolbarUpdateContinuation(toolbar, contentStack, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ToolbarUpdateContinuation) (Object) create((r9.e0_2) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ModuleToolbarViewModel toolbar = this.toolbar;
        androidx.lifecycle.o0_2 topNavButton = toolbar.topNavButton;
        ContentStack contentStack = this.contentStack;
        // A size above 1 shows a back button bound to this stack. For example, a size of 2 shows
        // the back button, while a size of 1 hides it.
        topNavButton.k(((Number) contentStack.navigationHandler.backStackSize.getValue()).intValue() > 1
                ? new BackNavButton(new GoBackAction(contentStack)) : HiddenNavButton.INSTANCE);
        // The at-root flag is true only at a size of exactly 1; a size of 0 gives a hidden button
        // and false.
        toolbar.atRootLevel.k(((Number) contentStack.navigationHandler.backStackSize.getValue())
                .intValue() == 1);
        return Unit.INSTANCE;
    }

    // The back button's action, which calls goBack on the stack captured when the toolbar was
    // updated.
    public static final class GoBackAction extends Lambda implements Function0 {
        public final ContentStack contentStack;

        public GoBackAction(ContentStack contentStack) {
            super(0);
            this.contentStack = contentStack;
        }

        @Override
        public final Object invoke() {
            contentStack.goBack();
            return Unit.INSTANCE;
        }
    }
}
