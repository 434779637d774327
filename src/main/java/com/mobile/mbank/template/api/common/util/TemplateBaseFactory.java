/*
 * Maps a local group type code to a cached factory, and lets each factory build the adapter for a
 * child type. getFactory chooses a factory class with getClassByType, creates it by reflection and
 * keeps it in a static map. newTemplateAdapter then asks the subclass for an adapter class through
 * getClassByChildType and constructs it by reflection with a context and the child type. Failures
 * in either step are printed and fall back: a factory becomes null and an adapter becomes a
 * TemplateDefaultAdapter.
 */
package com.mobile.mbank.template.api.common.util;

import android.content.Context;

import com.mobile.mbank.template.api.ad.util.TemplateAdCarouselFactory;
import com.mobile.mbank.template.api.ad.util.TemplateAdNoticeFactory;
import com.mobile.mbank.template.api.ad.util.TemplateAdSheetFactory;
import com.mobile.mbank.template.api.ad.util.TemplateAdSingleRowFactory;
import com.mobile.mbank.template.api.banner.util.TemplateBannerFactory;
import com.mobile.mbank.template.api.common.adapter.TemplateDefaultAdapter;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.custom.util.TemplateCustomFactory;
import com.mobile.mbank.template.api.finance.util.TemplateFinanceFactory;
import com.mobile.mbank.template.api.grid.util.TemplateGridFactory;
import com.mobile.mbank.template.api.image.util.TemplateImageFactory;
import com.mobile.mbank.template.api.img_grid.util.TemplateImageGridFactory;
import com.mobile.mbank.template.api.imgtext.util.TemplateImgTextFactory;
import com.mobile.mbank.template.api.installment.util.TemplateInstallmentFactory;
import com.mobile.mbank.template.api.local.util.TemplateLocalFactory;
import com.mobile.mbank.template.api.mine.util.TemplateMineFactory;
import com.mobile.mbank.template.api.news.util.TemplateNewsFactory;
import com.mobile.mbank.template.api.recommendation.util.TemplateRecommendationFinanceFactory;
import com.mobile.mbank.template.api.regular.util.TemplateRegularFactory;
import com.mobile.mbank.template.api.title.util.TemplateTitleFactory;
import com.mobile.mbank.template.api.todo.util.TemplateToDoFactory;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public abstract class TemplateBaseFactory
{
  /**
   * Shared by every caller for the life of the process and keyed by group type string, so one
   * factory instance serves all floors of that type.
   */
  private static HashMap<String, TemplateBaseFactory> mInstance = new HashMap<>();

  /**
   * Calls equals on the argument, so a null groupType throws NullPointerException. Any unmatched
   * code, including the "" that TemplateTypeUtil returns for unknown server codes, selects
   * TemplateDefaultFactory, so this method never returns null.
   */
  private static Class getClassByType(String groupType)
  {
    Class factoryClass;
    if (groupType.equals("01"))
    {
      factoryClass = TemplateImgTextFactory.class;
    }
    else if (groupType.equals("02"))
    {
      factoryClass = TemplateImageFactory.class;
    }
    else if (groupType.equals("03"))
    {
      factoryClass = TemplateGridFactory.class;
    }
    else if (groupType.equals("04"))
    {
      factoryClass = TemplateNewsFactory.class;
    }
    else if (groupType.equals("05"))
    {
      factoryClass = TemplateInstallmentFactory.class;
    }
    else if (groupType.equals("06"))
    {
      factoryClass = TemplateRegularFactory.class;
    }
    else if (groupType.equals("07"))
    {
      factoryClass = TemplateFinanceFactory.class;
    }
    else if (groupType.equals("15"))
    {
      factoryClass = TemplateRecommendationFinanceFactory.class;
    }
    else if (groupType.equals("16"))
    {
      factoryClass = TemplateToDoFactory.class;
    }
    else if (groupType.equals("08"))
    {
      factoryClass = TemplateBannerFactory.class;
    }
    else if (groupType.equals("09"))
    {
      factoryClass = TemplateCustomFactory.class;
    }
    else if (groupType.equals("10"))
    {
      factoryClass = TemplateCustomFactory.class;
    }
    else if (groupType.equals("11"))
    {
      factoryClass = TemplateCustomFactory.class;
    }
    else if (groupType.equals("12"))
    {
      factoryClass = TemplateTitleFactory.class;
    }
    else if (groupType.equals("14"))
    {
      factoryClass = TemplateMineFactory.class;
    }
    else if (groupType.equals("999"))
    {
      factoryClass = TemplateLocalFactory.class;
    }
    else if (groupType.equals("26"))
    {
      factoryClass = TemplateAdCarouselFactory.class;
    }
    else if (groupType.equals("23"))
    {
      factoryClass = TemplateAdNoticeFactory.class;
    }
    else if (groupType.equals("25"))
    {
      factoryClass = TemplateAdSingleRowFactory.class;
    }
    else if (groupType.equals("27"))
    {
      factoryClass = TemplateAdSheetFactory.class;
    }
    else if (groupType.equals("17"))
    {
      factoryClass = TemplateImageGridFactory.class;
    }
    else
    {
      factoryClass = TemplateDefaultFactory.class;
    }
    return factoryClass;
  }

  /**
   * A stored null counts as a miss, so if creation failed the key holds null and the next call
   * tries again; in that case this method returns null. For example, "13" has no branch, so its
   * first call creates a TemplateDefaultFactory stored under "13", separate from the one for any
   * other unknown code.
   */
  public static TemplateBaseFactory getFactory(String groupType)
  {
    // Factories are created lazily and cached per group type
    if (mInstance.get(groupType) == null)
    {
      mInstance.put(groupType, newInstance(getClassByType(groupType)));
    }
    return mInstance.get(groupType);
  }

  /**
   * Class.newInstance needs an accessible no-argument constructor. Any exception it throws is
   * printed and turned into a null result, which getFactory passes back to its caller.
   */
  private static TemplateBaseFactory newInstance(Class factoryClass)
  {
    TemplateBaseFactory factory;
    try
    {
      if (factoryClass == null)
      {
        factory = null;
      }
      else
      {
        factory = (TemplateBaseFactory)factoryClass.newInstance();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      factory = null;
    }
    return factory;
  }

  /**
   * Requires a public constructor taking exactly (Context, String); the class is looked up again
   * by name and called with context and childType. A null class, or a failure in lookup,
   * constructor resolution, construction or the cast, falls back to TemplateDefaultAdapter, so the
   * result is never null.
   */
  private TemplateGroupAdapter newInstance(Class adapterClass, Context context, String childType)
  {
    TemplateGroupAdapter adapter;
    if (adapterClass == null)
    {
      adapter = new TemplateDefaultAdapter(context, childType);
    }
    else
    {
      try
      {
        Class<?> loadedClass = Class.forName(adapterClass.getName());
        Class[] parameterTypes = new Class[2];
        parameterTypes[0] = Context.class;
        parameterTypes[1] = String.class;
        Constructor<?> constructor = loadedClass.getConstructor(parameterTypes);
        Object[] parameters = new Object[2];
        parameters[0] = context;
        parameters[1] = childType;
        adapter = (TemplateGroupAdapter)constructor.newInstance(parameters);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        adapter = new TemplateDefaultAdapter(context, childType);
      }
    }
    return adapter;
  }

  /**
   * Subclasses return the adapter class for a child type, or null to get a TemplateDefaultAdapter.
   */
  protected abstract Class getClassByChildType(String childType);

  public TemplateGroupAdapter newTemplateAdapter(Context context, String childType)
  {
    return newInstance(getClassByChildType(childType), context, childType);
  }
}
