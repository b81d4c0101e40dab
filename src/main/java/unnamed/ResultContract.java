/*
 * Activity-result contract that delegates both steps to a StartActivityForResult instance it owns.
 * createIntent returns the launch intent as that contract builds it from the given one.
 * parseResult wraps the result code and returned data in an ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/** The activity-result contract of the launcher MainActivity registers: kind 3 starts an activity for its result. */
public final class ResultContract extends ActivityResultContract<Intent, ActivityResult> {
    public final int kind;
    /**
     * One delegate per instance, created with the field, so both overrides use the same contract.
     */
    private final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

    public ResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return contract.createIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
