/*
 * Copies the intent extras of an ArticleDetailsActivity into its annotated fields. Each extra is
 * read under the key that matches the field's name.
 */
package com.dordalia.snow.health.ui.activity.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the serialization service through the router on every call, but none of the extras
    // read below use it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleDetailsActivity substitute = (ArticleDetailsActivity)target;
    substitute.articleId = substitute.getIntent().getStringExtra("articleId");
    // The int and boolean reads use the field's current value as the fallback, so a missing extra
    // leaves it unchanged. The string reads have no fallback and give null when the key is absent.
    substitute.articleTab = substitute.getIntent().getIntExtra("articleTab", substitute.articleTab);
    substitute.isBanner = substitute.getIntent().getBooleanExtra("isBanner", substitute.isBanner);
    substitute.bannerUrl = substitute.getIntent().getStringExtra("bannerUrl");
    substitute.articleTitle = substitute.getIntent().getStringExtra("articleTitle");
    substitute.articlePhoto = substitute.getIntent().getStringExtra("articlePhoto");
  }
}
