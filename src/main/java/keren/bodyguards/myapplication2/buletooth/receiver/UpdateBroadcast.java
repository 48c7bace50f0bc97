/*
 * Logs package broadcasts by action and affected package name, taken from the scheme-specific part
 * of the intent's data URI. Only a package-replaced broadcast changes state: it sets the "guide"
 * entry of the private "loginInfo" preferences to an empty string.
 */
package keren.bodyguards.myapplication2.buletooth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class UpdateBroadcast extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getPackageManager();
        if(intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){

            // For a package URI the scheme-specific part is the package name, e.g.
            // "package:com.example.app" gives "com.example.app".
            String packageName=intent.getData().getSchemeSpecificPart();
            System.out.println("有应用被添加"+packageName);
        }else if(intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
            String packageName=intent.getData().getSchemeSpecificPart();
            System.out.println("有应用被删除"+packageName);
        }else if (intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())){
            String packageName=intent.getData().getSchemeSpecificPart();
            System.out.println("有应用被改变"+packageName);
        }else if (intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){
            String packageName=intent.getData().getSchemeSpecificPart();
            System.out.println("有应用被替换"+packageName);
            // After a replace, readers of the "guide" entry in "loginInfo" see an empty string.
            SharedPreferences loginfo=context.getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = loginfo.edit();
            edit.putString("guide","");
            // commit writes synchronously, so the cleared value is stored before onReceive
            // returns.
            edit.commit();
        }else if(intent.ACTION_PACKAGE_RESTARTED.equals(intent.getAction())){
            String packageName=intent.getData().getSchemeSpecificPart();
            System.out.println("有应用被重启"+packageName);
        }else if (intent.ACTION_PACKAGE_INSTALL.equals(intent.getAction())){
            String packageName=intent.getData().getSchemeSpecificPart();
            System.out.println("有应用被安装"+packageName);
        }
    }

}
