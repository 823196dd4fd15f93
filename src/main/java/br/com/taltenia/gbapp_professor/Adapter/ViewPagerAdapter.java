package br.com.taltenia.gbapp_professor.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter das abas: guarda os fragments e os titulos na ordem em que foram adicionados.
 * getItem devolve a propria instancia adicionada, pois quem chama usa os metodos da pagina exibida.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Both lists grow together, so one position gives both a fragment and its title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance every time; FragmentPagerAdapter asks only when the manager holds no
        // fragment for that position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    // Texto da aba
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
