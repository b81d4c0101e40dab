/*
 * Column content lambda for the home notice card: each composition draws AppRootKt.noticeBody with
 * the captured notice and the activity's text colour. Unless the change mask and composer allow a
 * skip, it draws the body with changed 0.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import com.talderix.app.MainActivity;
import com.talderix.app.ui.home.HomeMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Kind 3: the home notice card's content, its title and its text with links. */
public final class NoticeContent implements Function3<ColumnScope, Composer, Integer, Unit> {
    public final int kind;
    public final HomeMessage notice;
    public final MainActivity activity;

    public NoticeContent(int kind, HomeMessage notice, MainActivity activity) {
        this.kind = kind;
        this.notice = notice;
        this.activity = activity;
    }

    @Override
    public Unit invoke(ColumnScope scope, Composer composer, Integer changed) {
        // With changed 16 and a skipping composer, the group is skipped. Any value whose bits 0
        // and 4 differ from 16, such as 17 or 0, draws the body.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            AppRootKt.noticeBody(notice, activity.colorText, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
